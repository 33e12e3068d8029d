/*
 * Checks an email and password form locally and, when every check passes, signs in to Firebase
 * with them. The checks run in a fixed order: blank fields, email pattern, length of the part
 * before "@", then password length. The first failing check shows a toast and re-enables the
 * button. On success the user's display name and uid go into PrefsManager and the host activity
 * finishes; on a Firebase failure the error message is shown and the button is re-enabled.
 */
package app.auth;

import android.content.Context;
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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.drabevel.user.randomgongmuwon.First.Act_First;
import com.drabevel.user.randomgongmuwon.R;

import java.util.regex.Pattern;

import app.text3.PrefsManager;

public class LoginFragment extends Fragment {
    /**
     * Set in onAttach and used for Glide, toasts and finishing the activity after login.
     */
    public Act_First activity;

    /**
     * Kept as fields because the click listener created in onCreateView reads the inputs later.
     */
    private TextInputLayout emailLayout;
    private TextInputLayout passwordLayout;

    private TextInputEditText emailInput;
    private TextInputEditText passwordInput;

    @Override public void onAttach(Context context) {
        super.onAttach(context);

        // assign activity so we don't need getActivity
        activity = (Act_First) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.frag_login, container, false);

        /////////////////// Setup UI /////////////////////////
        // logo image
        ImageView logoImg = root.findViewById(R.id.frag_login_image);
        Glide.with(activity).load(R.drawable.brain).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(logoImg);

        /////////////////// Login /////////////////////////
        emailLayout = root.findViewById(R.id.frag_login_line_email);
        // getEditText returns the layout's child text field; the cast requires that child to be a
        // TextInputEditText.
        emailInput = (TextInputEditText) emailLayout.getEditText();

        passwordLayout = root.findViewById(R.id.frag_login_line_password);
        passwordInput = (TextInputEditText) passwordLayout.getEditText();

        Button loginButton = root.findViewById(R.id.frag_btn_login);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 처리하는 동안 버튼 비활성화
                v.setEnabled(false);

                final String email = emailInput.getText().toString().trim();
                // The password is trimmed too, so edge spaces are neither counted nor sent: "
                // abcd1234 " becomes "abcd1234", exactly 8 characters.
                String pass = passwordInput.getText().toString().trim();

                // check fields
                if (email.replace(" ", "").equals("") || pass.replace(" ", "").equals("")) {
                    Toast.makeText(getContext(), "입력된 정보가 없습니다.", Toast.LENGTH_LONG).show();

                    // 버튼 재활성화
                    v.setEnabled(true);
                } else {
                    if (!Pattern.matches("^[_.0-9a-zA-Z-]+@[0-9a-zA-Z-]+(\\.[_0-9a-zA-Z-]+)*$", email)) {
                        Toast.makeText(getContext(), "이메일 형식이 올바르지 않습니다.", Toast.LENGTH_LONG).show();

                        // 버튼 재활성화
                        v.setEnabled(true);
                    } else {
                        // The pattern allows exactly one "@", so indexOf always finds it here and
                        // preAt is the whole local part.
                        String preAt = email.substring(0, email.indexOf("@"));

                        // For example, "abcde@host" gives length 5 and is rejected, "abcdef@host"
                        // gives 6 and passes, and a 17-character local part is rejected.
                        if (preAt.length() < 6 || preAt.length() > 16) {
                            Toast.makeText(getContext(), "메일 ID는 6 ~ 16자 이내입니다.", Toast.LENGTH_LONG).show();

                            // 버튼 재활성화
                            v.setEnabled(true);
                        } else {
                            if (pass.length() < 8) {
                                Toast.makeText(getContext(), "비밀번호는 최소 8글자 이상입니다.", Toast.LENGTH_LONG).show();

                                // 버튼 재활성화
                                v.setEnabled(true);
                            } else {
                                FirebaseAuth mAuth = FirebaseAuth.getInstance();
                                mAuth
                                        .signInWithEmailAndPassword(email, pass)
                                        .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                                            @Override
                                            public void onComplete(Task<AuthResult> task) {
                                                if (task.isSuccessful()) {
                                                    Toast.makeText(activity, "로그인 성공", Toast.LENGTH_LONG).show();

                                                    // getResult is read only in the success branch,
                                                    // where it returns without throwing. A null result
                                                    // stores the "reserve_null" flag instead of the
                                                    // user's details.
                                                    if (task.getResult() != null) {
                                                        FirebaseUser user = task.getResult().getUser();

                                                        PrefsManager.requireInstance().putString("nick", user.getDisplayName());
                                                        PrefsManager.requireInstance().putString("uid", user.getUid());
                                                    } else {
                                                        PrefsManager.requireInstance().putBoolean("reserve_null", true);
                                                    }

                                                    activity.finish();
                                                } else {
                                                    if (task.getException() != null) {
                                                        Toast.makeText(activity, "로그인 실패 : " + task.getException().getMessage(), Toast.LENGTH_LONG).show();
                                                    } else {
                                                        Toast.makeText(activity, "로그인 실패", Toast.LENGTH_LONG).show();
                                                    }

                                                    // 버튼 재활성화
                                                    v.setEnabled(true);
                                                }
                                            }
                                        });
                            }
                        }
                    }
                }
            }
        });

        return root;
    }
}
