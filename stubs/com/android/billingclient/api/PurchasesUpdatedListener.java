// Stand-in for Google Play Billing's PurchasesUpdatedListener (com.android.billingclient:billing, not served here):
// told on the main looper how a BillingClient stand-in purchase flow ended.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
