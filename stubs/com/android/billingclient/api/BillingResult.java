// Stand-in for Google Play Billing's BillingResult (com.android.billingclient:billing, not served here): the response
// code of a BillingClient stand-in call (BillingClient.BillingResponseCode).
package com.android.billingclient.api;

public final class BillingResult {

    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
