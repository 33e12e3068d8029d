package app.billing;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.List;

import app.text3.PrefsManager;
import r0.b_2;
import r0.d_2;
import r0.f_2;
import r0.g_2;
import r0.h_2;
import r0.i_2;

public class BillingManager implements h_2 {
    public final BillingClient billingClient;
    private final Context context;
    private List purchases;
    private PurchaseCallback callback;
    private final b_2 acknowledgeListener = new b_2() {
        @Override
        public void a(@NonNull BillingResult billingResult) {
            Toast.makeText(context, "구매가 완료되었습니다.", Toast.LENGTH_LONG).show();
        }
    };

    public BillingManager(Context context, PurchaseCallback callback) {
        this.context = context;
        this.callback = callback;
        billingClient = BillingClient.newBuilder(context)
                .c(this)
                .b()
                .a();
        billingClient.f(new d_2() {
            @Override
            public void a(@NonNull BillingResult billingResult) {
                if (billingResult.b() == BillingClient.BillingResponseCode.OK) {
                    loadProducts();
                    checkSubscriptionTicket();
                }
            }

            @Override
            public void b() {
            }

        });
    }

    @Override
    public void a(@NonNull BillingResult billingResult, @Nullable List list) {
        if (billingResult.b() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : (List<Purchase>) list) {
                acknowledgePurchase(purchase);
            }
        }
    }

    public void checkSubscriptionTicket() {
        i_2 queryPurchasesParams = i_2.a()
                .b("subs")
                .a();

        billingClient.e(queryPurchasesParams, new g_2() {
            @Override
            public void a(BillingResult billingResult, List list) {
                PrefsManager.requireInstance().putString("brain_note_ticket", "not_purchased");
                for (Object obj : list) {
                    Purchase purchase = (Purchase) obj;
                    if (purchase.c() == Purchase.PurchaseState.PURCHASED) {
                        List<String> products = purchase.b();
                        for (String product : products) {
                            if (product.contains("brain_note_ticket")) {
                                PrefsManager.requireInstance().putString("brain_note_ticket", "brain_note_ticket");
                            }
                        }
                    }
                }
            }
        });
    }

    public void loadProducts() {
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.a()
                .b(
                        e4.g_2.w(
                                QueryProductDetailsParams.Product.a()
                                        .b("brain_note_ticket")
                                        .b("brain_note_ticket_1_week")
                                        .b("brain_note_ticket_3_month")
                                        .c(BillingClient.ProductType.SUBS)
                                        .a()))
                .a();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new f_2() {
            @Override
            public void a(@NonNull BillingResult billingResult, List list) {
                if (billingResult.b() != BillingClient.BillingResponseCode.OK) {
                    return;
                }
                if (list == null) {
                    return;
                }
                // Reads each product's details; failures are ignored.
                try {
                    for (Object obj : list) {
                        ProductDetails productDetails = (ProductDetails) obj;
                        productDetails.e();
                    }
                } catch (Exception ex) {
                }
                purchases = list;
            }
        });
    }

    public void acknowledgePurchase(Purchase purchase) {
        if (purchase.c() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.f()) {
                r0.a_2 acknowledgePurchaseParams =
                        r0.a_2.b()
                                .b(purchase.d())
                                .a();
                billingClient.a(acknowledgePurchaseParams, acknowledgeListener);
                callback.onPurchased(purchase);
            }
        }
    }

    public void launchPurchaseFlow(String productId, Activity activity) {
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.a()
                .b(
                        e4.g_2.w(
                                QueryProductDetailsParams.Product.a()
                                        .b(productId)
                                        .c(BillingClient.ProductType.SUBS)
                                        .a()))
                .a();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new f_2() {
            @Override
            public void a(@NonNull BillingResult billingResult, List list) {
                if (billingResult.b() != BillingClient.BillingResponseCode.OK) {
                    return;
                }

                if (list == null) {
                    return;
                }
                // Reads each product's details; failures are ignored.
                try {
                    for (Object obj : list) {
                        ((ProductDetails) obj).e();
                        ((ProductDetails) obj).b();
                    }

                } catch (Exception ex) {
                }
                purchases = list;
                if (purchases != null) {
                    for (int i = 0; i < purchases.size(); i++) {
                        if (((ProductDetails) purchases.get(i)).b().equals(
                                productId)) {
                            e4.g_2 productDetailsParamsList =
                                    e4.g_2.w(
                                            BillingFlowParams.ProductDetailsParams.a()
                                                    .setProductDetails((ProductDetails) purchases.get(i))
                                                    .setOfferToken(((ProductDetails.SubscriptionOfferDetails)
                                                            ((ProductDetails) purchases.get(i)).d().get(i))
                                                            .a()
                                                    )
                                                    .a()
                                    );
                            BillingFlowParams billingFlowParams = BillingFlowParams.a()
                                    .b(productDetailsParamsList)
                                    .a();

                            billingClient.launchBillingFlow(activity, billingFlowParams);

                            break;
                        }
                    }
                }
            }
        });
    }
}
