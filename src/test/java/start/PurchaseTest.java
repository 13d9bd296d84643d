package start;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.vending.billing.StoreStandIn;
import com.prirador.live.ui.subscription.ui.SubscriptionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in reader without a subscription buys the digital subscription from the paywall: the buy button
 * launches the store's purchase screen for the backend's paywall product (8357, the store's com.prirador.liveapp.monthly2020), through
 * the program's own PurchaseController against the store stand-in (billing available, no purchase); and once with a
 * purchase whose token the backend rejects.
 */
public class PurchaseTest extends SignedInTest {
    static final String THIRD_PARAGRAPH = "Die Stadt will nach drei Monaten entscheiden, ob der Assistent dauerhaft bleibt.";
    static StoreStandIn store;

    /** The store is installed on the device: its billing service resolves and binds to the stand-in. */
    static void beforeApplication(Application application) {
        store = installStore(application);
        store.offer("com.prirador.liveapp.monthly2020", "intro", "Digital", "9,99 €", 9_990_000L);
    }

    static StoreStandIn installStore(Application application) {
        StoreStandIn store = new StoreStandIn(application);
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = StoreStandIn.PACKAGE;
        info.serviceInfo.name = StoreStandIn.class.getName();
        Intent bind = new Intent(StoreStandIn.ACTION_BIND).setPackage(StoreStandIn.PACKAGE);
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(bind, info);
        ComponentName component = new ComponentName(StoreStandIn.PACKAGE, info.serviceInfo.name);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(bind).setComponent(component), component, store);
        return store;
    }

    @Test
    public void buyingOpensTheStoreForThePaywallProduct() throws Exception {
        Intent proxy = buyFromThePaywall(this);
        PendingIntent buy = proxy.getParcelableExtra("BUY_INTENT");
        assertEquals("com.prirador.liveapp.monthly2020", shadowOf(buy).getSavedIntent().getStringExtra("productId"));

        backend.acceptPurchaseToken("purchase-com.prirador.liveapp.monthly2020");
        completeInTheStore(store, proxy);
        // the reader scrolls up from the paywall's place to the third paragraph
        RecyclerView article = activity.findViewById(com.prirador.live.R.id.recyclerView);
        for (int item = article.getAdapter().getItemCount() - 1; item >= 0 && !texts().contains(THIRD_PARAGRAPH); item--) {
            article.scrollToPosition(item);
            run(1);
        }
        assertTrue(texts().toString(), texts().contains(THIRD_PARAGRAPH));
    }

    // Once with a purchase whose token the backend rejects: the store reports the purchase, the program's check at
    // the backend fails, so the paid article stays closed, no purchase is stored, and the article screen shows the failure
    // dialog.
    @Test
    public void aPurchaseTheBackendRejectsUnlocksNothing() throws Exception {
        completeInTheStore(store, buyFromThePaywall(this));
        scrollToEnd(activity.findViewById(com.prirador.live.R.id.recyclerView));
        assertFalse(texts().toString(), texts().contains(THIRD_PARAGRAPH));
        assertFalse(activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getBoolean("inAppPurchase", false));
        assertTrue(ProgramStart.textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Kauf fehlgeschlagen"));
    }

    /** The subscription screen, started by an intent as the OS would: its sheet shows the backend's paywall product. */
    @Test
    public void subscriptionScreenShowsThePaywallProduct() throws Exception {
        Activity screen = open(new Intent(activity, SubscriptionActivity.class));
        run(3);
        List<String> texts = ProgramStart.textsOf(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Erster Monat gratis", "Digital-Abo", "Monatlich kündbar", "Jetzt testen")));
    }

    /** Paid article → "Vorlesen" → the paywall's "Jetzt testen": the store's purchase screen it launches. */
    static Intent buyFromThePaywall(ProgramTest test) throws InterruptedException {
        test.click("politik");
        run(3);
        test.click("Bürgeramt testet Terminvergabe mit KI");
        run(5);
        test.click("Vorlesen");
        run(3);
        scrollToEnd(test.activity.findViewById(com.prirador.live.R.id.recyclerView));
        test.click("Jetzt testen");
        run(3);
        Intent proxy = nextStarted(started -> started.hasExtra("BUY_INTENT"));
        assertNotNull("no store purchase screen launched", proxy);
        return proxy;
    }

    /** The reader buys on the store's screen: the store holds the purchase and hands it back to the app. */
    static void completeInTheStore(StoreStandIn store, Intent proxy) throws InterruptedException {
        store.setPurchase("com.prirador.liveapp.monthly2020");
        Activity billing = Robolectric.buildActivity(ProxyBillingActivity.class, proxy).setup().get();
        shadowOf(billing).callOnActivityResult(100, Activity.RESULT_OK, store.purchaseScreenResult());
        run(5);
    }
}
