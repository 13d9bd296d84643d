/*
 * Wraps the app's AdColony interstitial listener in a proxy that passes every callback on to the
 * app listener and also drives a network handler for the shown ad. The handler is created inside
 * onOpened, after which clicks and closes reach it too. The order of callbacks matters: clicks or
 * closes that arrive before the first open reach only the app listener. getAdData returns the
 * proxy rather than the app listener, so callers that take the adapter's ad data receive the
 * proxy.
 */
package p.haeg.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.adcolony.interstitial.AdColonyInterstitialWrapper;
import p.haeg.adnetwork.AppListenerAdHandler;
import p.haeg.adnetwork.MediationParams;
import p.haeg.adnetwork.MediatorExtraData;

public class AdColonyInterstitialAdapter extends AppListenerAdHandler<AdColonyInterstitialWrapper> {

    /**
     * Each callback reads adColonyListener when the callback fires, not when the proxy is built.
     * The field initializer therefore running before the constructor sets that field does no harm.
     * Every method null-checks the app listener because getAdListener may yield null.
     */
    public final AdColonyInterstitialListener proxyListener = new AdColonyInterstitialListener() {
        @Override
        public void onAudioStarted(AdColonyInterstitial adColonyInterstitial) {
            super.onAudioStarted(adColonyInterstitial);
            if (adColonyListener != null) {
                adColonyListener.onAudioStarted(adColonyInterstitial);
            }
        }

        @Override
        public void onAudioStopped(AdColonyInterstitial adColonyInterstitial) {
            super.onAudioStopped(adColonyInterstitial);
            if (adColonyListener != null) {
                adColonyListener.onAudioStopped(adColonyInterstitial);
            }
        }

        @Override
        public void onClicked(AdColonyInterstitial adColonyInterstitial) {
            super.onClicked(adColonyInterstitial);
            // adNetworkHandler stays null until onOpened creates it, so clicks before opening reach only
            // the app listener.
            if (adNetworkHandler != null) {
                adNetworkHandler.onAdClicked();
            }
            if (adColonyListener != null) {
                adColonyListener.onClicked(adColonyInterstitial);
            }
        }

        @Override
        public void onClosed(AdColonyInterstitial adColonyInterstitial) {
            super.onClosed(adColonyInterstitial);
            if (adNetworkHandler != null) {
                // The handler hears about the close before its features are stopped. The app
                // listener is notified after both.
                adNetworkHandler.onAdClosed();
                adNetworkHandler.stopFeatures();
            }
            if (adColonyListener != null) {
                adColonyListener.onClosed(adColonyInterstitial);
            }
        }

        @Override
        public void onExpiring(AdColonyInterstitial adColonyInterstitial) {
            super.onExpiring(adColonyInterstitial);
            if (adColonyListener != null) {
                adColonyListener.onExpiring(adColonyInterstitial);
            }
        }

        @Override
        public void onIAPEvent(AdColonyInterstitial adColonyInterstitial, String s, int i) {
            super.onIAPEvent(adColonyInterstitial, s, i);
            if (adColonyListener != null) {
                adColonyListener.onIAPEvent(adColonyInterstitial, s, i);
            }
        }

        @Override
        public void onLeftApplication(AdColonyInterstitial adColonyInterstitial) {
            super.onLeftApplication(adColonyInterstitial);
            if (adColonyListener != null) {
                adColonyListener.onLeftApplication(adColonyInterstitial);
            }
        }

        @Override
        public void onOpened(AdColonyInterstitial adColonyInterstitial) {
            super.onOpened(adColonyInterstitial);
            // restart runs before the adapter is made (requestAd, ReportingWrapper nowhere), and a new one replaces
            // any earlier one on every open.
            restart();
            // createAdInfo ignores its amount and currency arguments, so the nulls here change
            // nothing.
            requestAd(adColonyInterstitial, createAdInfo(adRef.get(), null, null), AdSdk.ADCOLONY.getName());
            // If requestAd left no requestHandle, adNetworkHandler becomes null. Later clicks and
            // closes then skip the handler until the next open sets a new one.
            adNetworkHandler = requestHandle != null ? requestHandle.getOrCreateAdapter() : null;
            if (adNetworkHandler != null) adNetworkHandler.onAdLoaded(adColonyInterstitial);
            if (adColonyListener != null) {
                adColonyListener.onOpened(adColonyInterstitial);
            }

        }

        @Override
        public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
            // Only the app listener is told here. Unlike the other callbacks, this one makes no
            // super call and no handler call.
            if (adColonyListener != null) {
                adColonyListener.onRequestFilled(adColonyInterstitial);
            }
        }

        @Override
        public void onRequestNotFilled(AdColonyZone adColonyZone) {
            super.onRequestNotFilled(adColonyZone);
            if (adColonyListener != null) {
                adColonyListener.onRequestNotFilled(adColonyZone);
            }
        }
    };

    /**
     * The app's own listener, cast from the mediation params. If the params hold an object of
     * another type, the cast throws and construction fails.
     */
    public final AdColonyInterstitialListener adColonyListener;

    public AdColonyInterstitialAdapter(@NonNull MediationParams mediationParams) {
        super(mediationParams);
        adColonyListener = ((AdColonyInterstitialListener) mediationParams.getAdListener());
        // Runs only after adColonyListener is assigned, so anything loadAd triggers already sees
        // the app listener.
        loadAd();
    }

    /**
     * Left empty, like registerListeners and showAdInternal. The adapter's work comes from the
     * proxy callbacks, onOpened above all.
     */
    @Override
    public void loadAdInternal() {
    }

    @Override
    public void registerListeners() {

    }

    @NonNull
    public MediatorExtraData createAdInfo(AdColonyInterstitialWrapper adObject, String amount, Object currency) {
        // Always tagged as an AdColony interstitial, whatever object is passed.
        return new MediatorExtraData(AdSdk.ADCOLONY, adObject, AdFormat.INTERSTITIAL, null);
    }

    @Override
    public void showAdInternal() {

    }

    @Nullable
    @Override
    public Object getAdData() {
        // Hands out the proxy, so whoever uses this value gets the forwarding listener and not the
        // app's own.
        return proxyListener;
    }
}
