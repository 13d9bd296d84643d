/*
 * Holds either an Android Context, used to read a manifest flag, or breadcrumb state, depending on
 * which constructor built it. The breadcrumb state is a handler list, a volatile breadcrumb source
 * and a volatile analytics logger. The configurator constructor starts with a disabled source and
 * an unavailable logger, then registers a BreadcrumbsCallback that wraps this object. The billing
 * check works only on a Context-built instance; on the other kind the cast throws, the exception
 * is caught, and the result is false.
 */
package app.crashlytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.gms.internal.play_billing.t;
import com.google.firebase.crashlytics.internal.analytics.UnavailableAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;

import java.util.ArrayList;

import callbacks.BreadcrumbsCallback;
import components.Registrar;
import config.BillingConfigurator;

public final class BillingTestingConfig {

    // Holds the Context for the billing check, or the list of breadcrumb handlers.
    public final Object contextOrHandlers;
    /**
     * Read and swapped by other code, including BreadcrumbAnalyticsBridge, which synchronizes on
     * this object. Volatile makes a new value visible to unsynchronized readers.
     */
    public volatile Object breadcrumbSource;
    public volatile Object analyticsLogger;

    public BillingTestingConfig(Context context) {
        this.contextOrHandlers = context;
    }

    public BillingTestingConfig(BillingConfigurator configurator) {
        this.breadcrumbSource = new DisabledBreadcrumbSource();
        this.contextOrHandlers = new ArrayList<>();
        this.analyticsLogger = new UnavailableAnalyticsEventLogger();

        ((Registrar) configurator).register(new BreadcrumbsCallback(this));
    }

    /**
     * Reads a boolean meta-data entry from the app's own manifest, defaulting to false when the
     * key is absent.
     */
    public boolean isBillingOverridesTestingEnabled() {
        try {
            Context ctx = (Context) this.contextOrHandlers;
            Bundle bundle =
                ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // If the manifest has no meta-data, the bundle is null and the resulting exception
            // falls to the catch.
            return bundle.getBoolean("com.google.android.play.billingclient.enableBillingOverridesTesting", false);
        } catch (Exception e) {
            t.i("BillingClient", "Unable to retrieve metadata value for enableBillingOverridesTesting.", e);
            // Any failure (wrong holder type, package not found, null bundle) reports testing as
            // disabled instead of propagating.
            return false;
        }
    }
}
