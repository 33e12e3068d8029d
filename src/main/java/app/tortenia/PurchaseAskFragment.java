/*
 * Shows a purchase prompt inside Act_Brain_Test. Its button opens Act_Billing through an
 * activity-result launcher. When that activity returns result code 1, the fragment calls the
 * host's postUnlock. The launcher and the host reference are both set up in onAttach, so the
 * button and the result callback depend on attachment having happened first.
 */
package app.tortenia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.drabevel.user.randomgongmuwon.TorteNia.Act_Brain_Test;
import com.drabevel.user.randomgongmuwon.Main.Act_Billing;
import com.drabevel.user.randomgongmuwon.R;

public class PurchaseAskFragment extends Fragment {
    /**
     * Created once per attachment in onAttach; startPurchase launches through it, and its callback
     * routes the billing activity's result into onPurchaseResult.
     */
    private ActivityResultLauncher<Intent> purchaseLauncher;
    private Act_Brain_Test activity;

    private void onPurchaseResult(ActivityResult result) {
        // Only result code 1 unlocks; any other code, including a canceled billing screen, is
        // ignored.
        if (result.getResultCode() == 1) {
            activity.postUnlock();
        }
    }

    private void startPurchase(View view) {
        Intent intent = new Intent(activity, Act_Billing.class);
        purchaseLauncher.launch(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Act_Brain_Test) getActivity();
        // Registered in onAttach because AndroidX requires result launchers to be registered
        // before the fragment is created; registering later throws.
        purchaseLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPurchaseResult);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.frag_brain_test_purchase_ask, container, false);
        Button purchaseButton = (Button)rootView.findViewById(R.id.btn_purchase);
        purchaseButton.setOnClickListener(view -> startPurchase(view));
        return rootView;
    }
}
