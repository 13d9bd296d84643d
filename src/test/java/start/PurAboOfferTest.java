package start;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.vending.billing.StoreStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in reader taps the consent layer's ad-free subscription button; the pur offer screen shows the
 * backend's pur product (8360) and its button launches the store's purchase screen for the store's pur product,
 * through the program's own PurchaseController against the store stand-in (billing available, no purchase); leaving the
 * store's screen without buying shows that the purchase was cancelled.
 */
public class PurAboOfferTest extends SignedInTest {
    static StoreStandIn store;

    static void beforeApplication(Application application) {
        store = PurchaseTest.installStore(application);
        store.offer("com.prirador.liveapp.pur_abo", "pur-abo-1m", "", "Pur", "2,99 €", 2_990_000L);
    }

    @Test
    public void consentLayerOpensThePurOfferAndBuysThroughTheStore() throws Exception {
        click("Ad-free subscription");
        run(2);
        Activity offer = SettingsScreens.openStarted(activity);
        run(2);
        List<String> texts = ProgramStart.textsOf(offer.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Werbefrei lesen") && texts.contains("2,99 € im Monat"));

        assertTrue(ComposeTaps.click(offer.getWindow().getDecorView(), "Pur-Abo abschließen"));
        run(3);
        Intent proxy = nextStarted(started -> started.hasExtra("BUY_INTENT"));
        assertNotNull("no store purchase screen launched", proxy);
        PendingIntent buy = proxy.getParcelableExtra("BUY_INTENT");
        assertEquals("com.prirador.liveapp.pur_abo", shadowOf(buy).getSavedIntent().getStringExtra("productId"));

        // The reader leaves the store's screen without buying: the offer screen says so.
        Activity billing = Robolectric.buildActivity(ProxyBillingActivity.class, proxy).setup().get();
        shadowOf(billing).callOnActivityResult(100, Activity.RESULT_OK, store.purchaseScreenResult());
        run(2);
        texts = ProgramStart.textsOf(offer.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Der Kauf wurde abgebrochen."));
    }
}
