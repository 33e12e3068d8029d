/*
 * Drives the billing screen through the navigation drawer and checks how the "brain_note_ticket"
 * preference follows recorded purchases. Each test starts the app with AppDriver and opens
 * Act_Billing from the drawer. It then reads the outcome from three places: the preference through
 * ticket(), the activity's result code and the latest toast. A purchase recorded with
 * BillingClient.recordPurchaseForTest before the purchase click is what makes the flow succeed.
 * Constructing a BillingManager on its own re-checks subscriptions and rewrites the preference.
 */
package com.drabevel.user.randomgongmuwon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.drabevel.user.randomgongmuwon.Main.Act_Billing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.billing.BillingManager;
import app.text3.PrefsManager;

/** Pass purchase through the billing stand-in: unpaid unless a test records a purchase. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * Returns the stored value, or an empty string when the key is unset; the tests compare it
     * with "not_purchased" and "brain_note_ticket".
     */
    static String ticket() {
        return PrefsManager.requireInstance().getString("brain_note_ticket", "");
    }

    /**
     * Sets the terms checkbox before the click, because the screen refuses to buy without
     * agreement; idle() lets the posted billing callbacks run before anything is asserted.
     */
    static void buy(Activity billing, boolean agree) {
        ((CheckBox) billing.findViewById(R.id.check)).setChecked(agree);
        billing.findViewById(R.id.purchase).performClick();
        AppDriver.idle();
    }

    @Test
    public void buyPassListsPlansAndEndsUnpaid() {
        Activity main = AppDriver.start();
        Activity billing = AuthTest.drawer(main, R.id.nav_purchase_master);
        assertTrue(billing instanceof Act_Billing);
        String screen = AppDriver.screenText(billing);
        // Three plans are expected, each shown as a month line and a price line, and only plan 2
        // adds a discount line.
        assertTrue(screen, screen.contains("billing/0 month (1 week plan)\nbilling/0 price\n"
                + "billing/1 month (default plan)\nbilling/1 price\nbilling/2 month (3 month plan)\nbilling/2 price\nbilling/2 discount"));

        // Without agreement the screen only shows the toast asking the user to agree to the terms
        // first.
        buy(billing, false);
        assertEquals("이용 약관에 동의 후 구매 가능합니다.", ShadowToast.getTextOfLatestToast());
        // Cleared so that the assertNull below sees only toasts raised by the agreed purchase.
        ShadowToast.reset();
        buy(billing, true);
        // With agreement but no recorded purchase, the flow ends silently: no toast, the
        // preference stays "not_purchased" and the result is cancelled.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("not_purchased", ticket());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(billing).getResultCode());
        // Since nothing was bought, the drawer still opens the billing screen.
        assertTrue(AuthTest.drawer(main, R.id.nav_purchase_master) instanceof Act_Billing);
    }

    @Test
    public void recordedPurchaseSetsTheTicket() throws Exception {
        Activity main = AppDriver.start();
        Activity billing = AuthTest.drawer(main, R.id.nav_purchase_master);
        RecyclerView plans = billing.findViewById(R.id.recycler);
        // Selects the first plan, the 1 week plan, so that it matches the product recorded next.
        plans.getChildAt(0).performClick();
        BillingClient.recordPurchaseForTest(billing, "brain_note_ticket_1_week", BillingClient.ProductType.SUBS);

        buy(billing, true);
        assertEquals("brain_note_ticket", ticket());
        // The result code carries the Purchase state value PURCHASED rather than RESULT_OK, so a
        // caller must compare it with that constant.
        assertEquals(Purchase.PurchaseState.PURCHASED, shadowOf(billing).getResultCode());
        assertEquals("구매가 완료되었습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.screenText(billing).contains("브레인 한국사 이용권을 구매 완료하였습니다."));

        AuthTest.back(main);
        assertEquals("brain_note_ticket", ticket());
        // Once the purchase is stored, the drawer starts no billing screen (null) and shows an
        // "already purchased" toast instead.
        assertNull(AuthTest.drawer(main, R.id.nav_purchase_master));
        assertEquals("이미 구매한 상품입니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subscriptionCheckFollowsPlayPurchases() {
        Activity main = AppDriver.start();
        assertEquals("not_purchased", ticket());
        PrefsManager.requireInstance().putString("brain_note_ticket", "brain_note_ticket");
        // Construction alone runs the subscription check; the callback is empty because only the
        // preference is asserted. The value set by hand above is reset, since no subscription is
        // recorded yet.
        new BillingManager(main, purchase -> {});
        AppDriver.idle();
        assertEquals("not_purchased", ticket());

        // A recorded subscription for some other product leaves the preference at "not_purchased".
        BillingClient.recordPurchaseForTest(main, "other_subscription", BillingClient.ProductType.SUBS);
        new BillingManager(main, purchase -> {});
        AppDriver.idle();
        assertEquals("not_purchased", ticket());

        // The 3 month product does restore the ticket value.
        BillingClient.recordPurchaseForTest(main, "brain_note_ticket_3_month", BillingClient.ProductType.SUBS);
        new BillingManager(main, purchase -> {});
        AppDriver.idle();
        assertEquals("brain_note_ticket", ticket());
    }
}
