/*
 * Builds a purchase dialog that shows the given text; the positive button starts the Act_Billing
 * activity, and the negative button cancels the dialog with no other effect.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.drabevel.user.randomgongmuwon.Main.Act_Billing;

public class BillingDialog extends AlertDialog.Builder {

    //이용권 구매 다이얼로그
    public BillingDialog(final Context context, String text) {
        super(context);
        //이용권 구매를 누를 경우 결제창으로 넘어감
        //정보를 안보고 닫을 경우 아무일 일어나지 않음.

        setTitle("브레인 한국사 이용권");
        setMessage(text);
        setPositiveButton("구매", (dialog, which) -> openBilling(context, dialog, which));
        setNegativeButton("거절", (dialog, which) -> dismissDialog(dialog, which));
    }

    private void openBilling(Context context, DialogInterface dialog, int which){
        // The intent takes its component context from the builder, while the launch goes through
        // the context passed to the constructor.
        Intent intent= new Intent(getContext(), Act_Billing.class);
        context.startActivity(intent);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
