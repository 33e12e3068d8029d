// Stand-in for Google Play Billing's BillingClientStateListener (com.android.billingclient:billing, not served
// here): told on the main looper when the BillingClient stand-in has connected.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
