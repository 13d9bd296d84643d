package com.mibefen.sdk.engine;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AHAnalyze;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;
import com.mibefen.sdk.engine.listeners.OnMibeFenInitializationCompleteListener;

import java.util.Arrays;

/**
 * The ad-quality SDK's public face: the app starts it, hands it the ad views to analyse and opens its integration
 * dashboard. Listeners are called on the main thread.
 */
public final class MibeFen {
    private static final String DASHBOARD_ACTIVITY = "com.mibefen.sdk.configuration.dashboard.ui.DashboardActivity";
    private static volatile Context context;
    private static volatile AHSdkConfiguration configuration;
    private static volatile boolean initialized;

    private MibeFen() {
    }

    /** An app key and at least one targeted network are required; the outcome reaches the listener. */
    public static void initialize(Context appContext, AHSdkConfiguration sdkConfiguration,
                                  OnMibeFenInitializationCompleteListener listener) {
        context = appContext.getApplicationContext();
        configuration = sdkConfiguration;
        String appKey = sdkConfiguration.getAppKey();
        InitializationFailureReason reason = appKey == null || appKey.trim().isEmpty()
                ? InitializationFailureReason.MISSING_APP_KEY
                : sdkConfiguration.getTargetedNetworks().length == 0 ? InitializationFailureReason.NO_TARGETED_NETWORKS : null;
        initialized = reason == null;
        if (listener != null) {
            post(() -> {
                if (reason == null) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(reason);
                }
            });
        }
    }

    public static Context getContext() {
        return context;
    }

    public static AHSdkConfiguration getConfiguration() {
        return configuration;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Hands a banner view to the SDK; the listener hears whether and when its ad is analysed. */
    public static void addBannerView(AdSdk mediation, Object adView, AHAnalyze listener) {
        AHAdAnalyzedResult result;
        if (!initialized) {
            result = AHAdAnalyzedResult.NOT_ANALYZED_SDK_NOT_INITIALIZED;
        } else if (Arrays.asList(configuration.getTargetedNetworks()).contains(mediation)) {
            result = AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY;
        } else {
            result = AHAdAnalyzedResult.NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH;
        }
        AdAnalyzedInfo info = new AdAnalyzedInfo(result);
        info.setView(adView);
        info.setAdNetwork(mediation);
        if (listener != null) {
            post(() -> listener.onAdAnalyzed(info));
        }
    }

    /** Opens the SDK's integration dashboard (DashboardActivity) for the given mediation, by its id. */
    public static void launchIntegrationDashboard(AdSdk mediation) {
        Intent intent = new Intent().setClassName(context, DASHBOARD_ACTIVITY);
        intent.putExtra("MEDIATION", mediation.getId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
