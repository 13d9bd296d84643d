package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

public class BannerAdapter extends BaseAdAdapter2<t2.j> {

    public t2.c adListener;
    public PaidEventListener paidEventHelper;
    public final t2.c innerListener;

    /**
     * The listener fields are assigned before loadAd, so they are set when the load path runs.
     */
    public BannerAdapter(@NonNull MediationParams builder) {
        super(builder);
        adListener = null;
        paidEventHelper = null;
        innerListener = new BannerAdListener(this);
        loadAd();
    }

    private void notifyAdLoaded() {
        if (adListener != null) {
            adListener.onAdLoaded();
            onResetAd();
        }
    }

    private t2.p_2 getPaidListener() {
        return adRef.get().getOnPaidEventListener();
    }

    /**
     * Stops when notifyNotLoaded reports the request as not loaded. The paid helper is notified
     * only when a network handler exists.
     */
    private void trackImpression(MediatorExtraData nc, String ncType) {

        if (adRef == null || adRef.get() == null) {
            return;
        }

        AdMobDataExtractor.extractResponseInfo(adRef.get().getResponseInfo(), nc);
        AdMobDataExtractor.extractAdView(adRef.get(), nc, ncType);
        requestAd(adRef.get(), nc, ncType);

        if (notifyNotLoaded(requestHandle, AdFormat.BANNER)) return;

        adNetworkHandler = requestHandle.getAdNetworkHandler();
        if (adNetworkHandler != null) {
            adNetworkHandler.onAdLoaded(requestHandle.getLoadedData());
            if (paidEventHelper != null) {
                paidEventHelper.notifyCreated(true);
            }
        }
    }

    private void postOnMain(Object event) {
        AppUtils.postToMain(new com.onesignal.internal.a_2(this, 18));
    }

    /**
     * Saves the publisher's listener before showAdInternal swaps in innerListener. In the reverse
     * order adListener would hold innerListener, and forwarding would call back into itself.
     */
    @Override
    public void loadAdInternal() {
        adListener = adRef.get().getAdListener();
    }

    @Override
    public void showAdInternal() {

        if (adRef == null || adRef.get() == null) {
            return;
        }

        adRef.get().setAdListener(innerListener);
    }

    /**
     * Creates the helper only once. destroy nulls it, so a later call builds a new one.
     */
    public final void initPaidHelper() {

        if (paidEventHelper != null) {
            return;
        }

        paidEventHelper = new PaidEventListener(
                new e2.a_2(this, 26),
                new u8.i0_2(this, 9),
                scope, eventRegistry,
                new AdNetworkAndRevenueSyncer(scope, eventRegistry));
    }

    @Override
    public void onAdLoadedEmpty(@Nullable Object data) {
        if (this.tracker != null) {
            this.tracker.onAdLoaded();
        }

        DirectMediationAdNotVerifyReason directMediationAdNotVerifyReason = AdNetworkProtocolRegistry.INSTANCE.getNotVerifyReason();

        // Default flow
        if (adRef != null && adRef.get() != null && directMediationAdNotVerifyReason == null) {
            initPaidHelper();
            String ncType;
            // Uses the response info's network name when there is one, and falls back to the AdMob
            // name.
            if (adRef.get().getResponseInfo() != null) {
                ncType = adRef.get().getResponseInfo().a();
            } else {
                ncType = AdSdk.ADMOB.getName();
            }

            MediatorExtraData nc = buildRequest(adRef.get(), null, null);

            // Dimensions are set only when the ad reports a size.
            if (adRef.get().getAdSize() != null) {
                nc.setDimensions(new AdDimensions(AdFormat.BANNER, adRef.get().getAdSize().a, adRef.get().getAdSize().b));
            }
            TaskDispatcher.getInstance().runForResult(
                    new ActionTask(new vn.z_2(this, nc, ncType, 1)),
                    new vn.b_2(this, 2)
            );
        }
        //NotVerify flow
        else {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            // The tracker is told only when a not-verify reason exists, not when the ad reference
            // is empty.
            if (directMediationAdNotVerifyReason != null) {
                if (this.tracker != null) {
                    this.tracker.onAdNotVerified(
                            adRef != null ? adRef.get() : null, AdFormat.BANNER, AdSdk.NONE, adRef != null && adRef.get() != null ? adRef.get().getAdUnitId() : "",
                            directMediationAdNotVerifyReason, listener);
                }
            }
        }
    }

    @Nullable
    @Override
    public Object getAdData() {
        return null;
    }

    @Override
    public void registerListeners() {

    }

    /**
     * Gives the publisher's listener back to the ad before super.destroy, so the ad no longer
     * calls innerListener.
     */
    @Override
    public void destroy() {
        if (paidEventHelper != null) {
            paidEventHelper.release();
            paidEventHelper = null;
        }
        if (adRef != null && adRef.get() != null) {
            adRef.get().setAdListener(adListener);
        }
        super.destroy();
    }

    /**
     * Also records the ad unit id on the adapter. ncType and lPDto are not used.
     */
    @NonNull
    public MediatorExtraData buildRequest(t2.j ad, String ncType, Object lPDto) {
        this.adUnitId = ad.getAdUnitId();
        return new MediatorExtraData(AdSdk.ADMOB, ad, AdFormat.BANNER, adUnitId);
    }

    private jh.z_2 setPaidListener(t2.p_2 paidListener) {
        adRef.get().setOnPaidEventListener(paidListener);
        return jh.z_2.a;
    }
}
