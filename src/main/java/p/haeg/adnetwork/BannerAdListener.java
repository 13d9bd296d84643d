/*
 * Installed as an AdMob banner's listener. It forwards each event to the publisher's original
 * listener stored on BannerAdapter and adds SDK work around it. Load does not forward directly but
 * runs the adapter's verification flow; open reports display to the network handler; close stops
 * features and restarts the adapter.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import p.haeg.adapter.AppUtils;

public class BannerAdListener extends AdListener {

    private final BannerAdapter adapter;

    public BannerAdListener(BannerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Features stop and the adapter restarts even with no publisher listener; the close forward
     * and preload happen only when one exists.
     */
    private void onClosed() {
        if (adapter.adNetworkHandler != null) {
            adapter.adNetworkHandler.stopFeatures();
        }

        adapter.restart();
        if (adapter.adListener != null) {
            adapter.adListener.onAdClosed();
            adapter.onPreload();
        }
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        if (adapter.adListener != null) {
            adapter.adListener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        AppUtils.post(this::onClosed);
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        if (adapter.adListener != null) {
            adapter.adListener.onAdFailedToLoad(loadAdError);
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        if (adapter.adListener != null) {
            adapter.adListener.onAdImpression();
        }
    }

    @Override
    public void onAdLoaded() {
        // The publisher's onAdLoaded is not called here; onAdLoadedEmpty decides when it fires.
        adapter.restart();
        adapter.onAdLoadedEmpty(null);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        // Display is reported to the network handler before the publisher hears of the open.
        if (adapter.adNetworkHandler != null) {
            adapter.adNetworkHandler.onAdDisplayed(null);
        }

        if (adapter.adListener != null) {
            adapter.adListener.onAdOpened();
            adapter.onStopAd();
        }
    }
}
