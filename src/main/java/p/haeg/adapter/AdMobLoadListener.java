package p.haeg.adapter;

import androidx.annotation.NonNull;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

/**
 * Wraps the publisher's load listener. Loaded ads are handled through AppUtils.execute rather than
 * inside the SDK callback.
 */
public class AdMobLoadListener extends f3.b_2 {
    public final AdMobInterstitialAdapter adapter;

    public AdMobLoadListener(AdMobInterstitialAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    private void handleLoaded(f3.a_2 ad) {
        adapter.resetMonitor();
        String adUnitId = ad != null ? ad.b().a() : AdSdk.ADMOB.getName();
        // The info is built from the adapter's adReference, not from the ad passed in.
        MediatorExtraData info = adapter.createInfo(adapter.adReference.get(), null, null);
        AdMobInfoExtractor.extractResponseInfo(ad.b(), info);
        AdMobInfoExtractor.extractAdInfo(ad, info, adUnitId);
        adapter.adState = AdStateFactory.INSTANCE.create(adapter.createParams(adapter.adReference.get(), info, adUnitId));
        // A blocked ad stops here: the publisher never gets onAdLoaded and no listener is
        // attached.
        if (adapter.isAdBlocked(adapter.adState, AdFormat.INTERSTITIAL)) {
            return;
        }
        adapter.adState = adapter.adState.next();
        if (adapter.adMonitor != null) {
            adapter.adMonitor.onAdLoaded(adapter.adReference.get());
        } else {
            // Without a monitor the ad is reported as not verified with AD_NETWORK_NOT_SUPPORTED
            // and AdSdk.NONE.
            adapter.reporter.reportNotVerified(adapter.adReference.get(), AdFormat.INTERSTITIAL, AdSdk.NONE, adapter.adUnitId, DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED, adapter.ahListener);
        }
        if (adapter.adLoadListener != null) {
            adapter.adLoadListener.onAdLoaded(ad);
            adapter.onLoaded();
        }
        // Keep the publisher's full-screen callback and route its events through the adapter's listener.
        adapter.fullScreenCallback = ((com.google.android.gms.internal.ads.xo) ad).f;
        // Runs after fullScreenCallback is stored, so the adapter's listener has a target to
        // forward to.
        adapter.attachListener();
    }

    public void postLoaded(@NonNull f3.a_2 ad) {
        AppUtils.execute(new AdCallbackFactory.LoadTask(this, ad, 3));
    }

    @Override
    public void onAdFailedToLoad(u2.n loadAdError) {
        if (adapter.adLoadListener != null) {
            adapter.adLoadListener.onAdFailedToLoad(loadAdError);
        }
    }

    @Override
    public void onAdLoaded(@NonNull Object ad) {
        // Posted instead of handled inline; handleLoaded runs through dispatchLoaded.
        postLoaded((f3.a_2) ad);
    }

    public static void dispatchLoaded(AdMobLoadListener listener, f3.a_2 ad) {
        listener.handleLoaded(ad);
    }
}
