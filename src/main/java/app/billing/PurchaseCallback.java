/*
 * Notified once for each newly purchased, not yet acknowledged purchase.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

public interface PurchaseCallback {
    void onPurchased(Purchase purchase);
}
