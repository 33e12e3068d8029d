// Stand-in for Google Play Billing's ProductDetailsResponseListener (com.android.billingclient:billing, not served
// here): gets the details a BillingClient stand-in product query made.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {

    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
