package p.haeg.adapter;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import p.haeg.adnetwork.MediatorExtraData;

import java.lang.ref.WeakReference;

/**
 * Wraps the publisher's load listener. Loaded ads are handled through AppUtils.post rather than
 * inside the SDK callback.
 */
public class AdMobLoadListener extends InterstitialAdLoadCallback {
    public final AdMobInterstitialAdapter adapter;

    public AdMobLoadListener(AdMobInterstitialAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    private void handleLoaded(InterstitialAd ad) {
        adapter.restart();
        // The app hands no ad (it loads through this callback): the ad loaded is the one followed.
        adapter.adRef = new WeakReference<>(ad);
        // GMA names no mediation adapter for AdMob's own ad: the name is then AdMob's, as in GamInterstitialAdapter.
        String adUnitId = ad != null && ad.getResponseInfo() != null && ad.getResponseInfo().getMediationAdapterClassName() != null
                ? ad.getResponseInfo().getMediationAdapterClassName() : AdSdk.ADMOB.getName();
        // The info is built from the adapter's adReference, not from the ad passed in.
        MediatorExtraData info = adapter.createInfo(adapter.adRef.get(), null, null);
        // AdMobInfoExtractor (the response's and ad's info into info) is nowhere in the tree: info keeps the ad and its unit.
        adapter.requestAd(adapter.adRef.get(), info, adUnitId);
        // A blocked ad stops here: the publisher never gets onAdLoaded and no listener is
        // attached.
        if (adapter.isBlocked()) {
            return;
        }
        adapter.adNetworkHandler = adapter.requestHandle != null ? adapter.requestHandle.getOrCreateAdapter() : null;
        if (adapter.adNetworkHandler != null) {
            // The loader's ad, as the other GMA handlers pass: the ad loaded, or a partner's ad its loader found inside it.
            adapter.adNetworkHandler.onAdLoaded(adapter.requestHandle.getAdObject());
        } else {
            // Without a monitor the ad is reported as not verified with AD_NETWORK_NOT_SUPPORTED
            // and AdSdk.NONE.
            adapter.tracker.reportNotVerified(adapter.adRef.get(), AdFormat.INTERSTITIAL, AdSdk.NONE, adapter.adUnitId, DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED, adapter.listener);
        }
        if (adapter.adLoadListener != null) {
            adapter.adLoadListener.onAdLoaded(ad);
            adapter.onResetAd();
        }
        // Keep the publisher's full-screen callback and route its events through the adapter's listener.
        adapter.fullScreenCallback = ad.getFullScreenContentCallback();
        // Runs after fullScreenCallback is stored, so the adapter's listener has a target to
        // forward to.
        adapter.showAdInternal();
    }

    public void postLoaded(@NonNull InterstitialAd ad) {
        AppUtils.post(() -> dispatchLoaded(this, ad));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (adapter.adLoadListener != null) {
            adapter.adLoadListener.onAdFailedToLoad(loadAdError);
        }
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd ad) {
        // Posted instead of handled inline; handleLoaded runs through dispatchLoaded.
        postLoaded(ad);
    }

    public static void dispatchLoaded(AdMobLoadListener listener, InterstitialAd ad) {
        listener.handleLoaded(ad);
    }
}
