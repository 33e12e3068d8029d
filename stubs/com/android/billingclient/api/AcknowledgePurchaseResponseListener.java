// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener (com.android.billingclient:billing, not
// served here): told whether the BillingClient stand-in acknowledged a purchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
