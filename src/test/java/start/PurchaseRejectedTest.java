package start;

import android.app.Application;
import android.content.Context;

import com.android.vending.billing.StoreStandIn;

import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 34 once with a purchase whose token the backend rejects (a class of its own: a second program start in one JVM
 * shows the paywall sheet without its product): the store reports the purchase, the program's check at the backend
 * fails, so the paid article stays closed, no purchase is stored, and the article screen shows the failure dialog.
 */
public class PurchaseRejectedTest extends SignedInTest {
    static StoreStandIn store;

    static void beforeApplication(Application application) {
        store = PurchaseTest.installStore(application);
        store.offer("com.prirador.liveapp.monthly2020", "intro", "Digital", "9,99 €", 9_990_000L);
    }

    @Test
    public void aPurchaseTheBackendRejectsUnlocksNothing() throws Exception {
        PurchaseTest.completeInTheStore(store, PurchaseTest.buyFromThePaywall(this));
        assertFalse(texts().toString(), texts().contains(PurchaseTest.SECOND_PARAGRAPH));
        assertFalse(activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getBoolean("inAppPurchase", false));
        assertTrue(ProgramStart.textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Kauf fehlgeschlagen"));
    }
}
