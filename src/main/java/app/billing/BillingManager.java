/*
 * Wraps a Play Billing client for subscriptions. The constructor connects, and on a successful
 * setup it fetches product details and refreshes a stored "brain_note_ticket" entitlement flag in
 * PrefsManager. New purchases reach onPurchasesUpdated, which acknowledges each one and reports it
 * through PurchaseCallback. launchPurchaseFlow looks up one product's details and opens the Play
 * purchase screen for it. The fetched details are kept in the shared purchases field, which both
 * lookups overwrite.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import java.util.List;

import app.text3.PrefsManager;

public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Public, so callers can use the connection directly. It is created in the constructor with
     * this object as the purchase listener.
     */
    public final BillingClient billingClient;
    private final Context context;
    /**
     * Raw list of ProductDetails from the most recent details query, or null until one finishes.
     * Despite the name, it holds product details, not Purchase objects.
     */
    private List purchases;
    private PurchaseCallback callback;
    /**
     * Shared by every acknowledgement. It shows the "purchase complete" toast on any response and
     * never reads billingResult.
     */
    private final AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
            Toast.makeText(context, "구매가 완료되었습니다.", Toast.LENGTH_LONG).show();
        }
    };

    public BillingManager(Context context, PurchaseCallback callback) {
        this.context = context;
        this.callback = callback;
        // setListener(this) routes every purchase update to onPurchasesUpdated, and
        // enablePendingPurchases allows purchases that finish later.
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // The product and entitlement queries run only after a successful setup. A failed
                // setup or a later disconnect, whose handler is empty, leaves both unrun and
                // starts no reconnect.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadProducts();
                    checkSubscriptionTicket();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }

        });
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List list) {
        // Canceled or failed purchase flows, and OK results with a null list, are ignored.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : (List<Purchase>) list) {
                acknowledgePurchase(purchase);
            }
        }
    }

    /**
     * Rebuilds the stored entitlement from the subscriptions Play currently reports for this
     * account.
     */
    public void checkSubscriptionTicket() {
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType("subs")
                .build();

        billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
                // Resetting first means a subscription that has lapsed or been canceled clears the
                // flag. Only a matching purchase in this response sets it again.
                PrefsManager.requireInstance().putString("brain_note_ticket", "not_purchased");
                for (Object obj : list) {
                    Purchase purchase = (Purchase) obj;
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        List<String> products = purchase.getProducts();
                        for (String product : products) {
                            // This is a substring match, so every tier counts. For example, a
                            // PURCHASED "brain_note_ticket_3_month" stores "brain_note_ticket".
                            if (product.contains("brain_note_ticket")) {
                                PrefsManager.requireInstance().putString("brain_note_ticket", "brain_note_ticket");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Queries subscription details for the ticket products and caches the result in purchases. It
     * is called once, after billing setup succeeds.
     */
    public void loadProducts() {
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(
                        ImmutableList.of(
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId("brain_note_ticket")
                                        .setProductId("brain_note_ticket_1_week")
                                        .setProductId("brain_note_ticket_3_month")
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build()))
                .build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, List list) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    return;
                }
                if (list == null) {
                    return;
                }
                // Reads each product's details; failures are ignored.
                try {
                    for (Object obj : list) {
                        ProductDetails productDetails = (ProductDetails) obj;
                        productDetails.getTitle();
                    }
                } catch (Exception ex) {
                }
                // Stores the result even if reading a title threw, since the loop above only
                // probes the entries.
                purchases = list;
            }
        });
    }

    public void acknowledgePurchase(Purchase purchase) {
        // Pending purchases are skipped, and already acknowledged ones are not acknowledged again
        // or reported twice.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
                // The callback fires as soon as the acknowledgement is requested, without waiting
                // for acknowledgeListener's response.
                callback.onPurchased(purchase);
            }
        }
    }

    /**
     * Asynchronous. It queries details for productId, then launches the purchase screen from the
     * callback. Nothing happens if the query fails or no entry matches the id.
     */
    public void launchPurchaseFlow(String productId, Activity activity) {
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(
                        ImmutableList.of(
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(productId)
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build()))
                .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, List list) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    return;
                }

                if (list == null) {
                    return;
                }
                // Reads each product's details; failures are ignored.
                try {
                    for (Object obj : list) {
                        ((ProductDetails) obj).getTitle();
                        ((ProductDetails) obj).getProductId();
                    }

                } catch (Exception ex) {
                }
                // Overwrites the cache that loadProducts filled with this single-product result.
                purchases = list;
                if (purchases != null) {
                    for (int i = 0; i < purchases.size(); i++) {
                        // Uses the first entry whose id equals productId, and the break stops
                        // after one launch.
                        if (((ProductDetails) purchases.get(i)).getProductId().equals(
                                productId)) {
                            ImmutableList productDetailsParamsList =
                                    ImmutableList.of(
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                    .setProductDetails((ProductDetails) purchases.get(i))
                                                    .setOfferToken(((ProductDetails.SubscriptionOfferDetails)
                                                            ((ProductDetails) purchases.get(i)).getSubscriptionOfferDetails().get(i))
                                                            .getOfferToken()
                                                    )
                                                    .build()
                                    );
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(productDetailsParamsList)
                                    .build();

                            // Play shows the purchase screen on the given activity. The outcome
                            // comes back through onPurchasesUpdated.
                            billingClient.launchBillingFlow(activity, billingFlowParams);

                            break;
                        }
                    }
                }
            }
        });
    }
}
