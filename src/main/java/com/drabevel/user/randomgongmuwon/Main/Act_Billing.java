/*
 * Shows a list of purchasable ticket plans, read once from the "billing" node of Firebase Realtime
 * Database, and starts a Play Billing purchase for the plan the user picked. The row adapter and
 * the purchase button share the activity's selectedIndex. Tapping a row stores its position and
 * rebinds every row, so only that row blinks, and the button maps the same index to a product id.
 * The purchase button also requires the terms checkbox to be ticked. The BillingManager is built
 * in onResume, before the user can click. Its callback records the purchase in PrefsManager, logs
 * an analytics event and sets the activity result.
 */
package com.drabevel.user.randomgongmuwon.Main;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingManager;
import app.billing.PurchaseCallback;
import app.text3.PrefsManager;

import com.android.billingclient.api.Purchase;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.drabevel.user.randomgongmuwon.Module.Module_Billing;
import com.drabevel.user.randomgongmuwon.R;

import java.util.ArrayList;

public class Act_Billing extends AppCompatActivity {

    CheckBox agreeCheckBox;
    RecyclerView recyclerView;
    ScrollView scrollView;
    BillingManager billingHelper;
    FirebaseAnalytics analytics;
    /**
     * -1 means no row has been tapped yet. bindItem then highlights position 1, and the purchase
     * switch falls through to its default product, so the default highlight and the default
     * purchase match.
     */
    int selectedIndex = -1;

    /**
     * Adapter over the list read from the database; a row's adapter position is the value compared
     * with and stored into selectedIndex.
     */
    class BillingAdapter extends RecyclerView.Adapter {

        ArrayList<Module_Billing> items;

        public BillingAdapter(ArrayList<Module_Billing> items){
            this.items = items;
        }

        @NonNull
        @Override
        public BillingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.item_billing, parent, false);

            return new BillingViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((BillingViewHolder) holder, position);
        }

        /**
         * Every row is rebound after a tap, which is what moves the blink: the chosen row starts a
         * new animation and every other row has its animation cleared, so a recycled row view does
         * not keep blinking.
         */
        public void bindItem(BillingViewHolder holder, final int position) {
            if(selectedIndex >= 0){
                if(selectedIndex == position){
                    holder.parentLayout.startAnimation(createBlinkAnimation());
                }else{
                    holder.parentLayout.clearAnimation();
                }
            }else{
                // Example: on first display with three rows, rows 0 and 2 are cleared and row 1
                // blinks.
                if(position == 1) {
                    holder.parentLayout.startAnimation(createBlinkAnimation());
                }else{
                    holder.parentLayout.clearAnimation();
                }
            }

            // The discount label is shown only for a non-empty discount string; the equals call
            // needs discount to be non-null.
            if(!items.get(position).discount.equals(""))holder.discountText.setVisibility(View.VISIBLE);
            else holder.discountText.setVisibility(View.GONE);

            holder.monthText.setText(items.get(position).month);
            holder.priceText.setText(items.get(position).price);
            holder.discountText.setText(items.get(position).discount);

            // position is captured at bind time; notifyDataSetChanged rebinds every row, so each
            // listener is refreshed with its row's current position.
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = position;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class BillingViewHolder extends RecyclerView.ViewHolder {
            public TextView monthText;
            public TextView priceText;
            public TextView discountText;
            public LinearLayout parentLayout;

            public BillingViewHolder(View itemView){
                super(itemView);
                monthText = itemView.findViewById(R.id.txt_month);
                priceText = itemView.findViewById(R.id.txt_price);
                discountText = itemView.findViewById(R.id.txt_discount);
                parentLayout = itemView.findViewById(R.id.line_parent);
            }
        }
    }

    /**
     * Builds a new fade per call: alpha 0 to 1 over 500 ms after a 200 ms start offset, then
     * reversing without end, so a row pulses until clearAnimation is called on it.
     */
    public Animation createBlinkAnimation(){
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        animation.setStartOffset(200);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);

        return animation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_billing);

        scrollView = findViewById(R.id.scroll);
        recyclerView = findViewById(R.id.recycler);
        Button purchaseButton = findViewById(R.id.purchase);
        agreeCheckBox = findViewById(R.id.check);

        TextView agreeText = findViewById(R.id.txt_agree);
        // Terms sentence; the seven characters from index 14 up to 21 become a link, and
        // LinkMovementMethod below makes that span respond to taps.
        SpannableString spannable = new SpannableString("브레인 한국사에서 제공하는 서비스 약관에 동의합니다.");
        spannable.setSpan(new URLSpan("https://terms.example/1"), 14, 14+7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeText.setText(spannable);
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());

        analytics = FirebaseAnalytics.getInstance(getApplicationContext());

        // A single read, not a live listener. Each child of the node becomes one Module_Billing in
        // database order. The adapter and layout manager are attached only when the data arrives,
        // so the list stays blank until then and stays blank if the read is cancelled.
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("billing").addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull com.google.firebase.database.DataSnapshot snapshot) {
                        ArrayList<Module_Billing> items = new ArrayList<>();
                        for(com.google.firebase.database.DataSnapshot dataSnapshot : snapshot.getChildren()) {
                            items.add(dataSnapshot.getValue(Module_Billing.class));
                        }

                        recyclerView.setAdapter(new BillingAdapter(items));
                        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                }
        );

        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without agreement it shows a toast, logs an analytics event under the activity's
                // simple name, and returns before any purchase flow starts.
                if(!agreeCheckBox.isChecked()) {
                    Toast.makeText(Act_Billing.this, "이용 약관에 동의 후 구매 가능합니다.", Toast.LENGTH_LONG).show();

                    Bundle bundle = new Bundle();
                    bundle.putString("not_checked", "체크 안 함");
                    analytics.logEvent(Act_Billing.class.getSimpleName(), bundle);
                    return;
                }

                // Index 0 buys the one-week ticket and 2 the three-month ticket; -1, 1 and any
                // other index buy the base ticket.
                switch(selectedIndex){
                    case 0:
                        billingHelper.launchPurchaseFlow(
                                "brain_note_ticket_1_week",
                                Act_Billing.this
                        );
                        break;
                    case 2:
                        billingHelper.launchPurchaseFlow(
                                "brain_note_ticket_3_month",
                                Act_Billing.this
                        );
                        break;
                    default:
                        billingHelper.launchPurchaseFlow(
                                "brain_note_ticket",
                                Act_Billing.this
                        );
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // A fresh BillingManager is created on every resume. After a purchase, the stored value
        // "brain_note_ticket" is what Act_Main checks to refuse a second purchase. The indefinite
        // snackbar keeps this screen open until the user confirms, and the purchase state becomes
        // the activity result.
        billingHelper = new BillingManager(this, new PurchaseCallback() {
            @Override
            public void onPurchased(Purchase purchase) {
                PrefsManager.requireInstance().putString("brain_note_ticket", "brain_note_ticket");

                Snackbar.make(scrollView, "브레인 한국사 이용권을 구매 완료하였습니다.", Snackbar.LENGTH_INDEFINITE)
                        .setAction("구매 확인", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })
                        .show();

                Act_Billing.this.setResult(purchase.getPurchaseState());

                Bundle bundle = new Bundle();
                bundle.putString("purchased", "구매 완료");
                analytics.logEvent(Act_Billing.class.getSimpleName(), bundle);
            }

        });

        super.onResume();
    }

}
