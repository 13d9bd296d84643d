package start;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.vending.billing.StoreStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 34: a signed-in reader without a subscription buys the digital subscription from the paywall: the buy button
 * launches the store's purchase screen for the backend's paywall product (8357, the store's com.prirador.liveapp.monthly2020), through
 * the program's own PurchaseController against the store stand-in (billing available, no purchase).
 */
public class PurchaseTest extends SignedInTest {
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
        click("politik");
        run(3);
        click("Bürgeramt testet Terminvergabe mit KI");
        run(5);
        click("Vorlesen");
        run(3);
        click("Jetzt testen");
        run(3);
        ShadowApplication application = shadowOf((Application) activity.getApplicationContext());
        Intent proxy = null;
        for (Intent started; proxy == null && (started = application.getNextStartedActivity()) != null; ) {
            proxy = started.hasExtra("BUY_INTENT") ? started : null;
        }
        assertNotNull("no store purchase screen launched", proxy);
        PendingIntent buy = proxy.getParcelableExtra("BUY_INTENT");
        assertEquals("com.prirador.liveapp.monthly2020", shadowOf(buy).getSavedIntent().getStringExtra("productId"));

        store.setPurchase("com.prirador.liveapp.monthly2020");
        backend.acceptPurchaseToken("purchase-com.prirador.liveapp.monthly2020");
        Activity billing = Robolectric.buildActivity(ProxyBillingActivity.class, proxy).setup().get();
        shadowOf(billing).callOnActivityResult(100, Activity.RESULT_OK, store.purchaseScreenResult());
        run(5);
        assertTrue(texts().toString(), texts().contains("Nach Angaben der Stadt wurden in der ersten Woche 2.300 Anrufe automatisch bearbeitet. Datenschützer verlangen eine unabhängige Prüfung."));
    }
}
