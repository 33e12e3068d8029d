/*
 * Shows a privacy-policy consent dialog whose confirm action depends on the mode passed in the
 * arguments: 0 continues sign-up and 1 starts Google linking. The confirm button acts only when
 * the checkbox is ticked. It then calls submitSignUp on the fragment tagged "sign" or
 * startGoogleSignIn on the fragment tagged "home" in the host Act_First's support fragment
 * manager, and dismisses the dialog. Tapping the message text opens Act_Web with a URL taken from
 * a string resource.
 */
package app.auth;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.drabevel.user.randomgongmuwon.Act_Web;
import com.drabevel.user.randomgongmuwon.First.Act_First;
import com.drabevel.user.randomgongmuwon.R;

public class PersonalInfoDialog extends DialogFragment {

    // 0: 회원가입, 1: 구글 계정 연동
    int mode = 0;
    /**
     * Default label for mode 0; onCreate switches it for any mode above 0.
     */
    String buttonText = "가입하기";

    /**
     * The mode travels in the arguments under the key "code", so it survives the framework
     * recreating the fragment.
     */
    public static PersonalInfoDialog newInstance(int mode) {
        PersonalInfoDialog fragment = new PersonalInfoDialog();
        Bundle args = new Bundle();
        args.putInt("code", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateDialog, so buttonText is final by the time the positive
        // button is built.
        mode = getArguments().getInt("code", 0);
        if (mode > 0) buttonText = "연동하기";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("개인정보 처리방침");

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_agree_personal_info, null);

        CheckBox checkBox = view.findViewById(R.id.check);
        TextView textView = view.findViewById(R.id.message);

        String message = getActivity().getResources().getString(R.string.personal_info_message);

        SpannableString realMessage = new SpannableString(message);
        // Both spans cover indices 0 to 9 exclusive, the first nine characters; the message must
        // be at least nine characters long or setSpan throws IndexOutOfBoundsException.
        realMessage.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_btn_color)), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        realMessage.setSpan(new UnderlineSpan(), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(realMessage);

        textView.setClickable(true);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Act_Web.class);
                intent.putExtra("url", getActivity().getResources().getString(R.string.web_blog));
                startActivity(intent);
            }
        });

        builder.setView(view);


        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (checkBox.isChecked()) {
                    // A mode other than 0 or 1 matches no case, so a ticked box just dismisses the
                    // dialog.
                    switch (mode) {
                        case 0:
                            // Requires the sign-up fragment to be registered under the tag "sign",
                            // and in mode 1 the home fragment under "home", in the support
                            // fragment manager.
                            SignUpFragment fragment = (SignUpFragment) ((Act_First) getActivity()).getSupportFragmentManager().findFragmentByTag("sign");
                            fragment.submitSignUp();
                            break;
                        case 1:
                            HomeFragment homeFragment = (HomeFragment) ((Act_First) getActivity()).getSupportFragmentManager().findFragmentByTag("home");
                            homeFragment.startGoogleSignIn();
                            break;
                    }

                    dismiss();
                } else {
                    Toast.makeText(getActivity(), "개인정보 처리방침에 동의하지 않았습니다.", Toast.LENGTH_LONG).show();
                }
            }
        });

        return builder.create();
    }

}
