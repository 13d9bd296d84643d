package p.haeg.adapter;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Set;

/** A mediation's own listener inside the SDK, which hears an ad's incidents, that it was not verified, or loaded, until it is released. */
public interface AdListenerWrapper {
    void onIncident(Object adObject, AdFormat adFormat, AdSdk adSdk, String creativeId, String adUnitId,
                    Set<AdBlockReason> blockReasons, Set<AdBlockReason> reportReasons, String userAppDeclaredUrlOrBundle,
                    String userAppDeclaredDomain, boolean shouldLoadNewAd, boolean destroyed);

    void onNotVerified(Object adObject, AdFormat adFormat, DirectMediationAdNotVerifyReason reason, AdSdk adSdk,
                       String adUnitId);

    void onLoaded(Object adObject, AdFormat adFormat, AdSdk adSdk, String adUnitId);

    void release();
}
