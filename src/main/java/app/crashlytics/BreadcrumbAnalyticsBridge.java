/*
 * Presents a BillingTestingConfig's breadcrumb source and analytics logger through the Crashlytics
 * BreadcrumbSource and AnalyticsEventLogger interfaces. Each call is delegated to whatever object
 * the holder's volatile field holds at that moment.
 */
package app.crashlytics;

import android.os.Bundle;

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.UnavailableAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;

import java.util.ArrayList;

public final class BreadcrumbAnalyticsBridge implements BreadcrumbSource, AnalyticsEventLogger {

    public final BillingTestingConfig holder;

    public BreadcrumbAnalyticsBridge(BillingTestingConfig holder) {
        this.holder = holder;
    }

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        BillingTestingConfig config = holder;
        // Locking on the config keeps the list append and registration atomic against other code
        // that synchronizes on the same object.
        synchronized (config) {
            // Remember the handler, then register it with the current source.
            if (config.breadcrumbSource instanceof DisabledBreadcrumbSource) {
                ((ArrayList) config.contextOrHandlers).add(handler);
            }
            ((BreadcrumbSource) config.breadcrumbSource).registerBreadcrumbHandler(handler);
        }
    }

    /**
     * Unsynchronized; each call reads the volatile logger anew, so events go to the unavailable
     * logger until it is replaced.
     */
    @Override
    public void logEvent(String name, Bundle params) {
        ((AnalyticsEventLogger) holder.analyticsLogger).logEvent(name, params);
    }
}
