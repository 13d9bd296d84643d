/*
 * Intercepts the events of an InMobi interstitial so the ad handler sees them before the app-level
 * listener does. loadAdInternal obtains a listener for the ad from ObjectFactory and keeps it in
 * listener. showAdInternal installs eventListener on the ad, and eventListener reports some events
 * to adNetworkHandler and then forwards every event to listener. destroy puts listener back on the
 * ad before the field is cleared.
 */
package p.haeg.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

import p.haeg.adnetwork.AppListenerAdHandler;
import p.haeg.adnetwork.MediationParams;
import p.haeg.adnetwork.MediatorExtraData;
import p.haeg.adnetwork.ObjectFactory;

public class InMobiInterstitialPlayer extends AppListenerAdHandler<InMobiInterstitial> {

    public InterstitialAdEventListener listener = null;

    public InMobiInterstitialPlayer(@NonNull MediationParams params) {
        super(params);
        loadAd();
    }

    @Override
    public void loadAdInternal() {
        // Keeps the object ObjectFactory builds from the ad so that eventListener can forward
        // every callback to it and destroy can reinstall it.
        listener = ObjectFactory.create(InterstitialAdEventListener.class, adRef.get(), 3);
    }

    @Override
    public void showAdInternal() {
        if (adRef != null && adRef.get() != null) {
            // From here on InMobi delivers callbacks to eventListener instead of listener; nothing
            // is installed if the weak reference is unset or already cleared.
            adRef.get().setListener(eventListener);
        }
    }

    @Override
    public void destroy() {
        if (adRef != null && adRef.get() != null) {
            // Reinstalls listener on the ad before super.destroy runs and before the field is
            // nulled, so the ad is left pointing at listener rather than at eventListener.
            adRef.get().setListener(listener);
        }
        super.destroy();
        listener = null;
    }

    /**
     * Each callback tolerates a null listener, as after destroy. Only load success, display,
     * dismissal and click reach adNetworkHandler. Impression and the two payload events also call
     * the InterstitialAdEventListener superclass method first.
     */
    public final InterstitialAdEventListener eventListener = new InterstitialAdEventListener() {
        @Override
        public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
            restart();
            // The null check covers a response with no bid info, and optString falls back to the
            // SDK name when the key is missing; e.g. bid info {"buyerName":"X"} gives "X", while
            // bid info without that key, or none at all, gives AdSdk.INMOBI's name.
            String buyerName = adMetaInfo.getBidInfo() != null ? adMetaInfo.getBidInfo().optString("buyerName", AdSdk.INMOBI.getName()) : AdSdk.INMOBI.getName();
            requestAd(adRef.get(), buildAdInfo(adRef.get(), adMetaInfo.getCreativeID(), adMetaInfo), buyerName);
            // A rejected ad returns here, so neither adNetworkHandler nor the original listener hears
            // about the load.
            if (notifyNotLoaded(requestHandle, AdFormat.INTERSTITIAL)) return;
            // The adapter is fetched from requestHandle only after the ad passed, and this same
            // instance then receives the display, click and close events.
            adNetworkHandler = requestHandle.getOrCreateAdapter();
            if (adNetworkHandler != null) adNetworkHandler.onAdLoaded(adRef.get());
            if (listener != null) {
                listener.onAdLoadSucceeded(inMobiInterstitial, adMetaInfo);
            }
        }

        @Override
        public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
            if (listener != null) {
                listener.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
            }
        }

        @Override
        public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
            // The tracker is marked before adNetworkHandler hears of the display.
            tracker.markDestroyed();
            if (adNetworkHandler != null) adNetworkHandler.onAdDisplayed(adRef.get());
            if (listener != null) {
                listener.onAdDisplayed(inMobiInterstitial, adMetaInfo);
            }
        }

        @Override
        public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
            if (listener != null) {
                listener.onAdDisplayFailed(inMobiInterstitial);
            }
        }

        @Override
        public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
            // On dismissal the handler is told the ad closed and then stops its features, all
            // before listener runs.
            if (adNetworkHandler != null) {
                adNetworkHandler.onAdClosed();
                adNetworkHandler.stopFeatures();
            }
            if (listener != null) {
                listener.onAdDismissed(inMobiInterstitial);
            }
        }

        @Override
        public void onAdWillDisplay(@NonNull InMobiInterstitial inMobiInterstitial) {
            if (listener != null) {
                listener.onAdWillDisplay(inMobiInterstitial);
            }
        }

        @Override
        public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            if (adNetworkHandler != null) adNetworkHandler.onAdClicked();
            if (listener != null) {
                listener.onAdClicked(inMobiInterstitial, map);
            }
        }

        @Override
        public void onUserLeftApplication(@NonNull InMobiInterstitial inMobiInterstitial) {
            if (listener != null) {
                listener.onUserLeftApplication(inMobiInterstitial);
            }
        }

        @Override
        public void onAdImpression(@NonNull InMobiInterstitial inMobiInterstitial) {
            super.onAdImpression(inMobiInterstitial);
            if (listener != null) {
                listener.onAdImpression(inMobiInterstitial);
            }
        }

        @Override
        public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            if (listener != null) {
                listener.onRewardsUnlocked(inMobiInterstitial, map);
            }
        }

        @Override
        public void onRequestPayloadCreated(byte[] bytes) {
            super.onRequestPayloadCreated(bytes);
            if (listener != null) {
                listener.onRequestPayloadCreated(bytes);
            }
        }

        @Override
        public void onRequestPayloadCreationFailed(@NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
            super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
            if (listener != null) {
                listener.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
            }
        }

        @Override
        public void onAdFetchSuccessful(@NonNull InMobiInterstitial inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
            if (listener != null) {
                listener.onAdFetchSuccessful(inMobiBanner, adMetaInfo);
            }
        }
    };


    @Override
    public void onAdPause() {

    }

    @Override
    public void registerListeners() { }

    @Nullable
    @Override
    public Object getAdData() {
        // No ad data is exposed for this format, so callers always get null.
        return null;
    }

    @NonNull
    public MediatorExtraData buildAdInfo(InMobiInterstitial ad, String creativeId, Object response) {
        MediatorExtraData adInfo = new MediatorExtraData(AdSdk.INMOBI, ad, AdFormat.INTERSTITIAL, null);
        adInfo.setPlacementId(creativeId);
        return adInfo;
    }

}
