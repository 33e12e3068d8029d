// Stand-in for Google Play Billing's PurchasesResponseListener (com.android.billingclient:billing, not served here):
// gets the purchases a BillingClient stand-in purchase query found.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
