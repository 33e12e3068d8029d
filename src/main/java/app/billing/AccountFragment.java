/*
 * Shows the signed-in user's account screen, with logout and account deletion. Deletion is a chain
 * of dialogs: the click asks for the password, reauthenticates with it, then confirms again before
 * deleting the Firebase user. Each step runs only from the success callback of the one before.
 * Logout and a finished deletion both end by finishing the host activity. With no signed-in user,
 * the screen hands off to the home fragment instead.
 */
package app.billing;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.database.FirebaseDatabase;
import com.drabevel.user.randomgongmuwon.Main.Act_Main;
import com.drabevel.user.randomgongmuwon.R;

import app.text3.PrefsManager;

public class AccountFragment extends Fragment {

    /**
     * Host activity, captured in onAttach. It builds every dialog and is finished after logout or
     * deletion.
     */
    private Act_Main activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be an Act_Main. With any other activity this cast throws
        // ClassCastException.
        activity = (Act_Main) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.frag_account, container, false);

        Button passwordChange = rootView.findViewById(R.id.btn_password_change);
        Button logout = (Button) rootView.findViewById(R.id.btn_logout);
        Button delete = (Button) rootView.findViewById(R.id.btn_delete);

        // Read once when the view is built. The delete listener keeps this instance and passes it
        // to reauthenticate.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user == null) {
            // With nobody signed in, the view is still inflated and returned, but the host
            // switches to HomeFragment under the tag "home" and no listeners are attached.
            activity.switchFragment(new HomeFragment(), "home");
            return rootView;
        }

        boolean isGoogleProvider = false;

        // The first provider entry with id "google.com" marks the account as Google-linked. For
        // example, a user with providers ["firebase", "google.com"] stops the loop at the second
        // entry.
        for (UserInfo userProvider : user.getProviderData()) {
            if (userProvider.getProviderId().equals("google.com")) {
                isGoogleProvider = true;
                break;
            }
        }

        // Google-linked accounts have no password here, so the password-based delete flow, which
        // needs reauthentication by email and password, is hidden from them.
        if (isGoogleProvider) {
            delete.setVisibility(View.GONE);
            passwordChange.setVisibility(View.GONE);
        }

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete never removes the account directly. It first asks for the password.
                reauthenticate(user);
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmLogout();
            }
        });

        // Runs after the provider check, so the password-change button ends up hidden for every
        // signed-in user.
        passwordChange.setVisibility(View.GONE);

        return rootView;
    }

    /**
     * Builds a password prompt from item_edit_password. "Yes" turns the typed password and the
     * user's email into an email credential and reauthenticates. Only a successful
     * reauthentication opens confirmDeleteAccount.
     */
    public void reauthenticate(FirebaseUser user) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("비밀번호 확인");
        builder.setMessage("비밀번호를 입력해주세요.");

        View view = LayoutInflater.from(activity).inflate(R.layout.item_edit_password, null);
        EditText passwordEditText = view.findViewById(R.id.edit_password);
        builder.setView(view);

        builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // An email credential needs the account email. Without one, a toast asks the user
                // to retry or sign in again.
                if (user.getEmail() != null) {
                    AuthCredential userCredential = EmailAuthProvider.getCredential(user.getEmail(), passwordEditText.getText().toString());

                    // Reauthentication is asynchronous. The dialog has already closed when the
                    // result arrives.
                    user.reauthenticate(userCredential).addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(@NonNull Task task) {
                            if (task.isSuccessful()) {
                                confirmDeleteAccount();
                            } else {
                                // A failed reauthentication, such as a wrong password, shows the
                                // exception message after the "작업 실패" prefix.
                                Toast.makeText(getContext(), "작업 실패 : " + task.getException().getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(getContext(), "현재 로그인 정보가 없습니다. 다시 시도하시거나 재로그인을 해주세요.", Toast.LENGTH_LONG).show();
                }
            }
        });

        builder.create().show();
    }

    /**
     * Final confirmation before the Firebase user is deleted. It runs only after reauthenticate
     * succeeds.
     */
    public void confirmDeleteAccount() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("계정 삭제");
        builder.setMessage("계정을 삭제하면 이메일, 비밀번호 등의 회원 정보가 삭제됩니다. "
                + "계정을 삭제하시겠습니까?");
        builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Fetches the user again instead of reusing the one from onCreateView, so a
                // sign-out in between leads to the "no login info" toast.
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                if (user != null) {
                    user.delete().addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(@NonNull Task task) {
                            if (task.isSuccessful()) {
                                Toast.makeText(getContext(), "계정이 정상적으로 삭제되었습니다.", Toast.LENGTH_LONG).show();
                                // After a successful deletion, the node users/<uid>/delete is set
                                // to true, with the uid taken from PrefsManager rather than from
                                // the deleted FirebaseUser.
                                FirebaseDatabase.getInstance().getReference().child("users").child(PrefsManager.requireInstance().getUid()).child("delete").setValue(Boolean.TRUE);
                                // Closes the host activity so no screen stays open for the deleted
                                // account.
                                activity.finish();
                            } else {
                                Toast.makeText(getContext(), "작업 실패 : " + task.getException().getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(getContext(), "현재 로그인 정보가 없습니다. 재로그인을 해주세요.", Toast.LENGTH_LONG).show();
                }
            }
        });

        builder.create().show();
    }

    public void confirmLogout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("로그아웃 하시겠습니까?");
        builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Signs out of Firebase before finishing the host, so the next launch sees no
                // current user.
                FirebaseAuth.getInstance().signOut();
                activity.finish();
            }
        });
        builder.create().show();
    }
}
