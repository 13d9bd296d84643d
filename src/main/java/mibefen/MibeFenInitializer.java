/*
 * Initializing the ad SDK is a side effect of construction. The configuration targets only the GAM
 * network, debug is off, and an AdFactory callback is used.
 */
package mibefen;

import app.actions.AdFactory;

import android.content.Context;

import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.configuration.AHSdkDebug;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;

public final class MibeFenInitializer {
    public final AdAnalysisListener listener = new AdAnalysisListener();

    public MibeFenInitializer(Context context) {
        AdFactory sdkCallback = new AdFactory(28);
        AHSdkConfiguration aHSdkConfiguration = new AHSdkConfiguration.Builder("YOUR_MIBEFEN_API_KEY").withTargetedNetworks(new AdSdk[]{AdSdk.GAM}).withDebugConfig(new AHSdkDebug(false)).build();
        // Runs in the constructor, so every new instance calls MibeFen.initialize again with the
        // given context.
        MibeFen.initialize(context, aHSdkConfiguration, sdkCallback);
    }
}
