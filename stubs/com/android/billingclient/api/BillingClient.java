// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing, not served here; a billing
// service is not rebuilt): a plain stand-in that answers unpaid. It connects at once (OK); product-details queries
// get one ProductDetails per product asked for (its id and type, and for a subscription one offer with a token);
// purchase queries get the purchases recorded for this application, which are none unless a test recorded one with
// recordPurchaseForTest. launchBillingFlow returns OK and then reports USER_CANCELED with no purchases to the
// PurchasesUpdatedListener; only a purchase a test recorded for that product is reported OK. acknowledgePurchase
// marks a recorded purchase acknowledged. Every listener is called back on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public @interface ProductType {
        String SUBS = "subs";
    }

    // Purchases recorded by tests, per application (each Robolectric test has a fresh one).
    private static final Map<Context, List<Purchase>> RECORDED = new WeakHashMap<>();

    private final PurchasesUpdatedListener listener;
    private final List<Purchase> purchases;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
        this.purchases = recorded(context);
    }

    private static synchronized List<Purchase> recorded(Context context) {
        List<Purchase> list = RECORDED.get(context.getApplicationContext());
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<>());
            RECORDED.put(context.getApplicationContext(), list);
        }
        return list;
    }

    /**
     * For tests only: records a purchase of productId (of productType) for the application of context, as if the
     * user had paid for it in Play's purchase sheet; nothing in the app or the stand-ins calls it.
     */
    public static Purchase recordPurchaseForTest(Context context, String productId, String productType) {
        Purchase purchase = new Purchase(productId, productType, UUID.randomUUID().toString());
        recorded(context).add(purchase);
        return purchase;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
            ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        BillingResult result = new BillingResult(BillingResponseCode.OK);
        mainHandler.post(() -> detailsListener.onProductDetailsResponse(result, details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.productType.equals(params.productType)) {
                owned.add(purchase);
            }
        }
        BillingResult result = new BillingResult(BillingResponseCode.OK);
        mainHandler.post(() -> purchasesListener.onQueryPurchasesResponse(result, owned));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        Purchase bought = null;
        for (Purchase purchase : purchases) {
            if (purchase.getProducts().contains(productId)) {
                bought = purchase;
            }
        }
        BillingResult result =
                new BillingResult(bought == null ? BillingResponseCode.USER_CANCELED : BillingResponseCode.OK);
        List<Purchase> reported = bought == null ? null : Collections.singletonList(bought);
        mainHandler.post(() -> listener.onPurchasesUpdated(result, reported));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener ackListener) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
            }
        }
        mainHandler.post(() -> ackListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }

    public static final class Builder {

        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing in this stub. The library's Builder records the choice, and its build()
         * throws IllegalArgumentException when pending purchases were not enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            // Builds with no checks: a null listener or unset pending-purchase support is accepted
            // here. The library's build() rejects both with IllegalArgumentException.
            return new BillingClient(context, listener);
        }
    }
}
