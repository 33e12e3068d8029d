/*
 * Shows the first screen's four entry buttons and completes two sign-in flows here: Google account
 * linking and anonymous Firebase sign-in. The login and sign-up buttons swap in other fragments
 * through the host activity. The Google button first opens the consent dialog, which calls
 * startGoogleSignIn on the fragment tagged "home"; the picker result then returns to
 * onActivityResult under request code 1100. Both successful flows store the Firebase uid in
 * PrefsManager, write a server timestamp under users/<uid>/pr/log/first, and finish the host
 * activity. The activity and auth fields are set in onAttach and onCreateView and read by every
 * later callback.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.drabevel.user.randomgongmuwon.First.Act_First;
import com.drabevel.user.randomgongmuwon.R;

import app.text3.PrefsManager;

public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Created only in startGoogleSignIn, so it stays null until the Google flow has been started.
     */
    public GoogleSignInClient signInClient = null;
    /**
     * Host activity, cast once in onAttach; used for toasts, fragment switching, Glide and
     * finishing after a successful sign-in.
     */
    public Act_First activity;
    /**
     * Assigned in onCreateView before any click listener is registered, so every click and result
     * callback sees it set.
     */
    public FirebaseAuth auth;

    @Override public void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);

        // 1100 is the request code passed in startGoogleSignIn; results with any other code are
        // ignored.
        if (reqCode == 1100) {

            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // getResult throws ApiException when the Google sign-in failed or was cancelled,
                // which lands in the catch block below.
                GoogleSignInAccount account = task.getResult(ApiException.class);

                if (account == null) {
                    Toast.makeText(getContext(), "계정 정보를 가져오는 데에 실패했습니다. 다시 시도해보시거나, 다른 로그인 방법을 이용해주세요.", Toast.LENGTH_LONG).show();
                    return;
                }

                // The ID token exists because startGoogleSignIn called requestIdToken; it is
                // exchanged for a Firebase credential with no access token.
                AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);

                auth
                        .signInWithCredential(credential)
                        .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(Task<AuthResult> task) {
                                if (task.isSuccessful()) {

                                    // Read from auth after the task succeeds; if it is null, only
                                    // the "reserve_null" flag is stored and no uid or database
                                    // write happens.
                                    FirebaseUser user = auth.getCurrentUser();

                                    if (user == null) {
                                        PrefsManager.requireInstance().putBoolean("reserve_null", true);
                                    } else {
                                        String uid = user.getUid();

                                        PrefsManager.requireInstance().putString("uid", uid);

                                        // ServerValue.TIMESTAMP is filled in by the database
                                        // server, so the stored time is server time. setValue
                                        // replaces any earlier value at this path, so each
                                        // successful sign-in overwrites it.
                                        FirebaseDatabase.getInstance().getReference()
                                                .child("users")
                                                .child(uid)
                                                .child("pr")
                                                .child("log")
                                                .child("first")
                                                .setValue(ServerValue.TIMESTAMP);
                                    }

                                    Toast.makeText(activity, "구글 계정이 성공적으로 연동되었습니다.", Toast.LENGTH_LONG).show();

                                    // Nothing to re-enable here because onClick already re-enabled
                                    // the Google button right after showing the dialog.
                                    activity.finish();
                                } else {
                                    if (task.getException() != null) {
                                        Toast.makeText(activity, "로그인 실패 : " + task.getException().getMessage(), Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(activity, "로그인에 실패하였습니다.", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });

            } catch (ApiException e) {
                // Two toasts are queued: a generic failure message first, then the exception's own
                // message.
                Toast.makeText(getContext(), "오류1: 로그인에 실패하였습니다.", Toast.LENGTH_LONG).show();
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();

                e.printStackTrace();
            }
        }
    }

    /**
     * Every branch starts with the tapped button disabled. The first three do their work
     * synchronously and re-enable it at once, while the anonymous branch keeps it disabled until
     * the Firebase request fails, so repeated taps cannot start duplicate sign-ins.
     */
    @Override public void onClick(View v) {
        // 처리하는 동안 버튼 비활성화
        v.setEnabled(false);

        int id = v.getId();

        if (id == R.id.frag_first_home_login) {
            activity.showFragment(new LoginFragment(), "login");
            v.setEnabled(true);
        } else if (id == R.id.frag_first_home_sign) {
            activity.showFragment(new SignUpFragment(), "sign");
            v.setEnabled(true);
        } else if (id == R.id.frag_first_selection_home_link_google) {
            // PersonalInfoDialog extends the platform DialogFragment, so it is shown through the
            // activity's platform fragment manager. Mode 1 makes its confirm button call
            // startGoogleSignIn.
            PersonalInfoDialog
                    .newInstance(1)
                    .show(activity.getFragmentManager(), "dialog_personal_info");
            v.setEnabled(true);
        } else if (id == R.id.frag_first_selection_sign_anonymously) {
            // On success the activity finishes and the button stays disabled; only the failure
            // path below re-enables it.
            auth
                    .signInAnonymously()
                    .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                Toast.makeText(activity, "비회원으로 시작합니다.", Toast.LENGTH_LONG).show();

                                FirebaseUser user = auth.getCurrentUser();

                                if (user == null) {
                                    PrefsManager.requireInstance().putBoolean("reserve_null", true);
                                } else {
                                    String uid = user.getUid();

                                    PrefsManager.requireInstance().putString("uid", uid);

                                    FirebaseDatabase.getInstance().getReference()
                                            .child("users")
                                            .child(uid)
                                            .child("pr")
                                            .child("log")
                                            .child("first")
                                            .setValue(ServerValue.TIMESTAMP);
                                }

                                activity.finish();

                            } else {
                                if (task.getException() != null)
                                    Toast.makeText(activity, "오류 발생 : " + task.getException().toString(), Toast.LENGTH_LONG).show();
                                else
                                    Toast.makeText(activity, "오류 발생 : exception null anonymous", Toast.LENGTH_LONG).show();

                                // 버튼 재활성화
                                v.setEnabled(true);
                            }
                        }

                    });
        }
    }

    /**
     * getActivity is already non-null in onAttach; the cast throws ClassCastException if the host
     * is not Act_First.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);

        // assign activity so we don't need getActivity
        activity = (Act_First) getActivity();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.frag_first_home, container, false);

        auth = FirebaseAuth.getInstance();

        /////////////////// Setup UI /////////////////////////
        // load image
        ImageView logoImg = root.findViewById(R.id.frag_first_home_image);

        // Both disk and memory caching are turned off, so the drawable is decoded again each time
        // the view is created.
        Glide.with(activity).load(R.drawable.brain).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(logoImg);

        /////////////////// LOGIN Buttons /////////////////////////
        Button 로그인 = root.findViewById(R.id.frag_first_home_login);
        Button 회원가입 = root.findViewById(R.id.frag_first_home_sign);

        Button 구글홈 = root.findViewById(R.id.frag_first_selection_home_link_google);
        Button 익명홈 = root.findViewById(R.id.frag_first_selection_sign_anonymously);

        // All four buttons share this fragment's onClick, which branches on the view id.
        로그인.setOnClickListener(this);
        회원가입.setOnClickListener(this);

        구글홈.setOnClickListener(this);
        익명홈.setOnClickListener(this);

        return root;
    }

    /**
     * The ID token is requested with the web client id string resource because onActivityResult
     * needs it to build the Firebase credential. startActivityForResult is called on this
     * fragment, so the result comes back to this fragment's onActivityResult under code 1100.
     */
    public void startGoogleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.web_app_id))
                .build();

        signInClient = GoogleSignIn.getClient(activity, gso);

        Intent intent = signInClient.getSignInIntent();
        startActivityForResult(intent, 1100);
    }

}
