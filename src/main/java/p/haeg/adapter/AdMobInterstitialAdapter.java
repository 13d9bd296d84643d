package p.haeg.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

@Deprecated
public class AdMobInterstitialAdapter extends AdapterBase<f3.a_2> {
    public f3.b_2 adLoadListener;
    public u2.m fullScreenCallback;

    public final f3.b_2 loadCallback = new AdMobLoadListener(this);
    // Forwards full-screen events to the publisher's callback while tracking the shown ad.
    public final u2.m fullScreenListener = new u2.m() {
        @Override
        public void onAdDismissedFullScreenContent() {
            // Monitoring is reset on every dismissal; onDismissed runs only when a publisher
            // callback is set.
            resetMonitor();
            if (AdMobInterstitialAdapter.this.fullScreenCallback != null) {
                AdMobInterstitialAdapter.this.fullScreenCallback.onAdDismissedFullScreenContent();
                AdMobInterstitialAdapter.this.onDismissed();
            }

            // Both the reference and its referent are checked, since the ad may already have been
            // collected.
            if (adReference != null && adReference.get() != null) {
                adReference.get().d(null);
            }

        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull u2.a_2 adError) {
            if (AdMobInterstitialAdapter.this.fullScreenCallback != null) {
                AdMobInterstitialAdapter.this.fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
            }

            if (adReference != null && adReference.get() != null) {
                adReference.get().d(null);
            }

        }

        @Override
        public void onAdImpression() {
            if (AdMobInterstitialAdapter.this.fullScreenCallback != null) {
                AdMobInterstitialAdapter.this.fullScreenCallback.onAdImpression();
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // The reporter is told of every show, before the monitor and the publisher callback.
            reporter.onAdShown();

            if (adMonitor != null && adReference.get() != null) {
                adMonitor.onAdDisplayed(adReference.get());
            }

            if (AdMobInterstitialAdapter.this.fullScreenCallback != null) {
                AdMobInterstitialAdapter.this.fullScreenCallback.onAdShowedFullScreenContent();
                AdMobInterstitialAdapter.this.onShown();
            }

        }
    };


    public AdMobInterstitialAdapter(@NonNull MediationParams params) {
        super(params);
        adLoadListener = (f3.b_2) params.getAdListener();
        initialize();
    }

    @Override
    public void onPrepare() { }

    @Override
    public void attachListener() {
        // Nothing is attached until an ad is referenced and a monitor exists.
        if (adReference != null && adReference.get() != null && adMonitor != null) {
            adReference.get().d(fullScreenListener);
        }
    }

    @Override
    public void release() {
        // Passes the publisher's callback where attachListener passed fullScreenListener, under
        // the same condition, before references are dropped.
        if (adReference != null && adReference.get() != null && adMonitor != null) {
            adReference.get().d(fullScreenCallback);
        }
        fullScreenCallback = null;
        super.release();
        adLoadListener = null;
    }

    @Override
    public void onDetach() { }

    @Nullable
    @Override
    public Object getAdObject() {
        // Returns the load listener, not the loaded ad.
        return loadCallback;
    }

    @NonNull
    public MediatorExtraData createInfo(f3.a_2 loadedAd, String adUnitId, Object mediationAdapter) {
        // adUnitId and mediationAdapter are not used; the id comes from the loaded ad.
        return new MediatorExtraData(AdSdk.ADMOB, loadedAd, AdFormat.INTERSTITIAL, loadedAd.a());
    }
}
