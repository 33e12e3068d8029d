/*
 * A sign-up screen that gathers an email, nickname and password twice, and marks bad input on the
 * fields while the user types. The complete button re-checks every field, in order, and shows a
 * toast for the first failure; if all pass it opens PersonalInfoDialog rather than signing up.
 * submitSignUp then either creates a new Firebase account or links an email credential to the user
 * already signed in, depending on getCurrentUser(). On success the listener sets the display name,
 * writes the nickname under the user's uid, saves nick and uid through PrefsManager, and finishes
 * the host activity.
 */
package app.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.drabevel.user.randomgongmuwon.First.Act_First;
import com.drabevel.user.randomgongmuwon.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import app.text3.PrefsManager;

public class SignUpFragment extends Fragment {


    /**
     * The layouts only show error text. The values are read from the matching edit texts below.
     */
    private TextInputLayout emailLayout;
    private TextInputLayout nickLayout;
    private TextInputLayout passwordLayout;
    private TextInputLayout passwordCheckLayout;
    /**
     * Set in onAttach and cleared in onDetach. The click handler reads it, while the sign-up
     * listener copies it once when created.
     */
    public Act_First activity;

    private TextInputEditText emailInput;
    private TextInputEditText nickInput;
    private TextInputEditText passwordInput;
    private TextInputEditText passwordCheckInput;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be an Act_First, or this cast throws ClassCastException.
        activity = (Act_First) getActivity();

    }

    /**
     * From here on activity is null. The click handler dereferences it; the sign-up callbacks use
     * the host they kept.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        activity = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        ViewGroup root = (ViewGroup)inflater.inflate(R.layout.frag_sign, container, false);


        emailLayout = root.findViewById(R.id.frag_sign_line_email);
        emailInput = (TextInputEditText)emailLayout.getEditText();
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only a plain space counts, so tabs and other whitespace are not flagged. Live
                // errors do not block submission; the click handler re-checks the email.
                if(s.toString().contains(" ")){

                    emailLayout.setError("공백은 포함할 수 없습니다.");
                }else{

                    emailLayout.setError(null);
                }
            }
        });

        passwordLayout = root.findViewById(R.id.frag_sign_line_password);
        passwordCheckLayout = root.findViewById(R.id.frag_sign_line_password_check);
        passwordInput = (TextInputEditText)passwordLayout.getEditText();
        passwordCheckInput = (TextInputEditText)passwordCheckLayout.getEditText();

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // Matching is checked only once the confirm field has text, so typing the first
                // password does not flag a mismatch against an empty confirm.
                if(passwordCheckInput.getText().toString().trim().length() > 0){

                    if (s.toString().trim().equals(passwordCheckInput.getText().toString().trim())) {
                        passwordLayout.setError(null);
                        passwordCheckLayout.setError(null);
                    } else {
                        passwordLayout.setError("비밀번호가 일치하지 않습니다.");
                        passwordCheckLayout.setError("비밀번호가 일치하지 않습니다.");
                    }
                }
                // The length check runs last and so decides passwordLayout's error. With
                // "abcdefgh" against a confirm of "abcdefgX", the mismatch error stays only on
                // passwordCheckLayout. With "abc", passwordLayout shows the length error instead.
                if (s.toString().trim().length() < 8) {
                    passwordLayout.setError("비밀번호는 최소 8글자 이상이어야 합니다.");
                } else {
                    passwordLayout.setError(null);
                }

            }
        });
        passwordCheckInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Both sides are trimmed before comparing. An empty confirm against a non-empty
                // password still sets the mismatch error.
                if (!s.toString().trim().equals(passwordInput.getText().toString().trim())) {
                    passwordCheckLayout.setError("비밀번호가 일치하지 않습니다.");
                }else {
                    passwordCheckLayout.setError(null);
                }

            }
        });
        nickLayout = root.findViewById(R.id.frag_sign_line_nick);
        nickInput = (TextInputEditText)nickLayout.getEditText();
        nickInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if(s.toString().contains(" ")){

                    nickLayout.setError("닉네임은 공백을 포함할 수 없습니다.");
                }else{

                    nickLayout.setError(null);
                }

                // The range check runs after the space check and sets its own error, but clears
                // the error only when there is no space, so a space warning stays.
                if (!(s.toString().length() <= 10 && s.toString().length() >= 2)){

                    nickLayout.setError("닉네임은 2~10 글자 이내입니다.");
                }else if(!s.toString().contains(" ")){

                    nickLayout.setError(null);
                }
            }
        });
        Button  complete = root.findViewById(R.id.frag_sign_complete);
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every value is trimmed, so leading and trailing spaces never count toward
                // lengths or comparisons.
                final String email = emailInput.getText().toString().trim();
                final String pass =  passwordInput.getText().toString().trim();
                final String passChk = passwordCheckInput.getText().toString().trim();
                final String nick =  nickInput.getText().toString().trim();

                if (!Pattern.matches("^[_.0-9a-zA-Z-]+@[0-9a-zA-Z-]+(\\.[_0-9a-zA-Z-]+)*$",email)) {
                    Toast.makeText(getContext(), "이메일 형식이 올바르지 않습니다.", Toast.LENGTH_LONG).show();
                    return;
                }
                String idStr= email.substring(0, email.indexOf("@"));
                if (idStr.length() < 6 || idStr.length() > 16) {
                    Toast.makeText(getContext(), "메일 ID는 6 ~ 16자 이내로 입력해주세요.", Toast.LENGTH_LONG).show();
                    return;
                }

                // The mismatch check comes before the length check, so two different short
                // passwords report the mismatch first.
                if (!pass.equals(passChk)) {
                    Toast.makeText(getContext(), "비밀번호가 일치하지 않습니다.", Toast.LENGTH_LONG).show();
                    return;
                }

                if (pass.length() < 8) {
                    Toast.makeText(getContext(), "비밀번호는 최소 8글자 이상이어야 합니다.", Toast.LENGTH_LONG).show();
                    return;
                }

                if (nick.contains(" ")) {
                    Toast.makeText(getContext(), "닉네임은 공백을 포함할 수 없습니다.", Toast.LENGTH_LONG).show();
                    return;
                }
                // This uses the trimmed length. " ab " becomes "ab", length 2, and passes. Inner
                // spaces were already rejected above.
                if (nick.length() > 10 || nick.length() < 2) {
                    Toast.makeText(getContext(), "닉네임은 2~10 글자 이내입니다.", Toast.LENGTH_LONG).show();
                    return;
                }
                // The pattern allows an empty string, but the length check has already excluded
                // it. Only digits, Latin letters, Hangul syllables and Hangul jamo pass.
                if (!Pattern.matches("^[0-9a-zA-Zㄱ-ㅎ가-힣ㅏ-ㅣ]*$", nick)) {
                    Toast.makeText(getContext(), "닉네임에 특수문자는 포함할 수 없습니다.", Toast.LENGTH_LONG).show();
                    return;
                }

                String[] nickLimit = activity.getResources().getStringArray(R.array.nick_limit);



                // This is a substring test, and the first listed entry found inside the nickname
                // is the one reported.
                for (String nickStr : nickLimit) {
                    if (nick.contains(nickStr)) {
                        Toast.makeText(getContext(), "'" + nickStr + "'은(는) 포함할 수 없는 문자입니다.", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // Passing every check does not sign up here. submitSignUp reads the fields again
                // on its own.
                PersonalInfoDialog d = PersonalInfoDialog.newInstance(0);
                d.show(activity.getFragmentManager(),"personal_info_dialog");
            }
        });
        return root;
    }


    /**
     * Each call returns a fresh listener bound to this nickname. It handles both account creation
     * and credential linking.
     */
    private OnCompleteListener createSignUpListener(final String nick) {
        // The host is kept here, since the fragment may be detached before the answer arrives.
        final Act_First host = activity;
        return new OnCompleteListener() {

            @Override
            public void onComplete(@NonNull Task task) {
                //회원가입이 성공적으로 수행되었을때..
                if (task.isSuccessful()) {
                    Toast.makeText(host, "회원 가입이 완료되었습니다.", Toast.LENGTH_LONG).show();

                    //AuthResult 결과 객체 안에 FirebaseUser 객체가 들어있다.
                    AuthResult authResult = (AuthResult) task.getResult();
                    // The user comes from the task result, whether the task created the account or
                    // linked the credential.
                    final FirebaseUser user = authResult.getUser();
                    UserProfileChangeRequest req = new UserProfileChangeRequest.Builder().setDisplayName(nick).build();
                    // The profile update starts only after the account step has succeeded, so its
                    // failure leaves an account without a display name.
                    user.updateProfile(req).addOnCompleteListener(new OnCompleteListener() {

                        @Override
                        public void onComplete(@NonNull Task task) {


                            if (task.isSuccessful()) {

                                Toast.makeText(host, "닉네임 등록이 완료되었습니다.", Toast.LENGTH_LONG).show();
                                // Raw Map and HashMap types, so keys and values are not
                                // type-checked.
                                Map map = new HashMap();
                                map.put("name", nick);
                                // Firebase replaces this placeholder with the server's own time
                                // when the write is applied.
                                map.put("time", ServerValue.TIMESTAMP);


                                // This writes name and server time under users/<user.getUid()>/pr/nick.
                                // The same user.getUid() value is stored under the "uid" key below.
                                FirebaseDatabase.getInstance().getReference().child("users").child(user.getUid()).child("pr").child("nick").setValue(map);

                                // setValue above is not awaited, so the local save and finish
                                // happen before the database confirms the write.
                                PrefsManager.requireInstance().putString("nick",  nick);
                                PrefsManager.requireInstance().putString("uid",  user.getUid());



                                // The host activity ends after a successful sign-up and nickname
                                // write.
                                host.finish();

                            } else {


                                Toast.makeText(host, "닉네임 등록 실패 : " + task.getException().getMessage(), Toast.LENGTH_LONG).show();
                                // The account already exists at this point, so the host is closed
                                // even though the nickname failed.
                                host.finish();

                            }
                        }
                    });
                } else {
                    //회원 가입이 실패한 경우
                    if (task.getException().getMessage().equals("The email address is already in use by another account.")) {
                        // Failures are told apart by exact English message text. Any other
                        // wording, including a localized one, falls through to the generic toast.
                        Toast.makeText(host, "이미 가입한 회원의 이메일 주소입니다.", Toast.LENGTH_LONG).show();
                    } else if (task.getException().getMessage().equals("The email address is badly formatted.")) {
                        Toast.makeText(host, "이메일 주소의 형식이 올바르지 않습니다.", Toast.LENGTH_LONG).show();
                    } else {
                        // toString() adds the exception class name before its message.
                        Toast.makeText(host, "오류 발생 : " + task.getException().toString(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
    }
    /**
     * No validation happens here. The fields are read and trimmed again, so edits made after the
     * click handler's checks are used as they stand.
     */
    public  void submitSignUp(){
        final String email = emailInput.getText().toString().trim();
        final String pass =  passwordInput.getText().toString().trim();
        final String nick =  nickInput.getText().toString().trim();


        // The choice between createUserWithEmailAndPassword(...) and linkWithCredential(...) depends only on whether getCurrentUser() returns null.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        //비로그인시
        if (user == null){
            // A new account is created with this email and password. Success signs it in as the
            // current user.
            FirebaseAuth.getInstance().createUserWithEmailAndPassword(email,pass).addOnCompleteListener(createSignUpListener(nick));
        }else{


            // Linking attaches the email credential to the already signed-in account, so its uid
            // is kept.
            user.linkWithCredential(EmailAuthProvider.getCredential(email, pass)).addOnCompleteListener(createSignUpListener(nick));
        }
    }
}
