// Stand-in for Firebase Authentication's FirebaseAuth (com.google.firebase:firebase-auth, not served here): a small
// working replacement kept in the process. Accounts are kept by e-mail (password and/or Google); anonymous users
// get a fresh uid and no account entry. Results are completed play-services-tasks Tasks, so listeners added
// with addOnCompleteListener run on the main thread; failures carry the messages Firebase gives. Nothing is
// stored on disk: a new process starts with no accounts and no current user.
package com.google.firebase.auth;

import android.util.Patterns;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Unlike Firebase, which finishes its tasks after a server call, every task here is already
 * finished when it is returned, its work done on the caller's thread. No AuthStateListener is kept
 * or told of sign-in or sign-out.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** An anonymous user already signed in is kept; otherwise a new one with a fresh uid is signed in. */
    public Task<AuthResult> signInAnonymously() {
        return complete(() -> {
            if (currentUser == null || !currentUser.isAnonymous()) {
                currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
            }
            return result(currentUser);
        });
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // Empty arguments fail the task here with the format or length message; Firebase throws
        // IllegalArgumentException at the call instead.
        return complete(() -> {
            AuthCredential credential = EmailAuthProvider.getCredential(email, password);
            checkNewPasswordAccount(credential.email, password, null);
            FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
            addProvider(user, credential);
            currentUser = user;
            return result(user);
        });
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        // An empty e-mail or password only fails the returned task here, with the no-record or
        // wrong-password message; Firebase throws IllegalArgumentException at the call.
        return signInWithCredential(EmailAuthProvider.getCredential(email, password));
    }

    /** A Google credential for an e-mail with no account yet creates that account. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return complete(() -> {
            FirebaseUser user = accountOf(credential);
            if (user == null) {
                user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
                user.displayName = credential.displayName;
            }
            if (!user.providers.contains(credential.provider)) {
                addProvider(user, credential);
            }
            currentUser = user;
            return result(user);
        });
    }

    public void signOut() {
        currentUser = null;
    }

    Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        return complete(() -> {
            if (user.providers.contains(credential.provider)) {
                throw new FirebaseAuthException("User has already been linked to the given provider.");
            }
            if (EmailAuthProvider.PROVIDER_ID.equals(credential.provider)) {
                checkNewPasswordAccount(credential.email, credential.password, user);
            } else {
                checkEmailFree(validGoogleEmail(credential), user);
            }
            addProvider(user, credential);
            return result(user);
        });
    }

    Task<Void> reauthenticate(FirebaseUser user, AuthCredential credential) {
        return complete(() -> {
            if (accountOf(credential) != user) {
                throw new FirebaseAuthException(
                        "The supplied credentials do not correspond to the previously signed in user.");
            }
            return null;
        });
    }

    Task<Void> delete(FirebaseUser user) {
        return complete(() -> {
            // This never fails here; Firebase may refuse with
            // FirebaseAuthRecentLoginRequiredException when the last sign-in is not recent.
            if (user.email != null) {
                accounts.remove(user.email);
            }
            if (currentUser == user) {
                currentUser = null;
            }
            return null;
        });
    }

    /**
     * The account a credential proves: a password credential must name an account and give its password; a
     * Google credential proves its e-mail, whose account may not exist yet (null).
     */
    private FirebaseUser accountOf(AuthCredential credential) throws FirebaseAuthException {
        if (!EmailAuthProvider.PROVIDER_ID.equals(credential.provider)) {
            return accounts.get(validGoogleEmail(credential));
        }
        FirebaseUser account = accounts.get(credential.email);
        if (account == null) {
            throw new FirebaseAuthException(
                    "There is no user record corresponding to this identifier. The user may have been deleted.");
        }
        if (!credential.password.equals(account.password)) {
            throw new FirebaseAuthException("The password is invalid or the user does not have a password.");
        }
        return account;
    }

    private static String validGoogleEmail(AuthCredential credential) throws FirebaseAuthException {
        if (credential.email == null) {
            throw new FirebaseAuthException("The supplied auth credential is malformed or has expired.");
        }
        return credential.email;
    }

    private void checkNewPasswordAccount(String email, String password, FirebaseUser owner)
            throws FirebaseAuthException {
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            throw new FirebaseAuthException("The email address is badly formatted.");
        }
        if (password.length() < 6) {
            throw new FirebaseAuthException(
                    "The given password is invalid. [ Password should be at least 6 characters ]");
        }
        checkEmailFree(email, owner);
    }

    private void checkEmailFree(String email, FirebaseUser owner) throws FirebaseAuthException {
        FirebaseUser other = accounts.get(email);
        if (other != null && other != owner) {
            throw new FirebaseAuthException("The email address is already in use by another account.");
        }
    }

    private void addProvider(FirebaseUser user, AuthCredential credential) {
        user.email = credential.email;
        if (credential.password != null) {
            user.password = credential.password;
        }
        user.providers.add(credential.provider);
        accounts.put(user.email, user);
    }

    private static AuthResult result(FirebaseUser user) {
        return () -> user;
    }

    private static <T> Task<T> complete(Callable<T> step) {
        try {
            return Tasks.forResult(step.call());
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
