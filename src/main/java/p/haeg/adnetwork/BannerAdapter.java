/*
 * Takes over an AdMob banner view's callbacks to verify ads. loadAdInternal saves the publisher's
 * listener, showAdInternal installs BannerAdListener in its place, and destroy puts the saved
 * listener back. On load, onAdLoadedEmpty either tracks the impression on a TaskExecutor task and
 * then posts the publisher's notification, or, when the ad is not verified, notifies the publisher
 * at once and reports why. A single paid-event helper reaches the view's paid listener through the
 * getter and setter below.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.OnPaidEventListener;

import kotlin.Unit;
import p.haeg.adapter.AppUtils;

public class BannerAdapter extends AppListenerAdHandler<BaseAdView> {

    /**
     * The publisher's listener, read from the view; null until loadAdInternal runs.
     */
    public AdListener adListener;
    /**
     * Created once by initPaidHelper; released and nulled in destroy.
     */
    public GoogleCustomPaidEventListener paidEventHelper;
    /**
     * One instance per adapter, so setting it again installs the same object.
     */
    public final AdListener innerListener;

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

    /**
     * Passed with setPaidListener to the paid-event helper, so it can read and replace the view's
     * OnPaidEventListener.
     */
    private OnPaidEventListener getPaidListener() {
        return adRef.get().getOnPaidEventListener();
    }

    /**
     * Runs inside the executor task. It stops if the view is gone or if notifyNotLoaded reports
     * the request as not loaded. Otherwise it reports the loaded ad object to the network handler
     * and marks the paid helper created.
     */
    private void trackImpression(MediatorExtraData nc, String ncType) {

        if (adRef == null || adRef.get() == null) {
            return;
        }

        // AdMobDataExtractor (the response's info and the view's data into nc) is nowhere in the tree: nc keeps the ad and its unit.
        // AdMobDataExtractor.extractResponseInfo(adRef.get().getResponseInfo(), nc);
        // AdMobDataExtractor.extractAdView(adRef.get(), nc, ncType);
        requestAd(adRef.get(), nc, ncType);

        if (notifyNotLoaded(requestHandle, AdFormat.BANNER)) return;

        adNetworkHandler = requestHandle.getOrCreateAdapter();
        if (adNetworkHandler != null) {
            adNetworkHandler.onAdLoaded(requestHandle.getAdObject());
            if (paidEventHelper != null) {
                paidEventHelper.notifyCreated(true);
            }
        }
    }

    /**
     * Passed as the executor's second argument. The event value is ignored and notifyAdLoaded is
     * posted.
     */
    private void postOnMain(Object event) {
        AppUtils.post(this::notifyAdLoaded);
    }

    @Override
    public void loadAdInternal() {
        // Captured before showAdInternal swaps in innerListener, so destroy can restore it.
        adListener = adRef.get().getAdListener();
    }

    @Override
    public void showAdInternal() {

        if (adRef == null || adRef.get() == null) {
            return;
        }

        adRef.get().setAdListener(innerListener);
    }

    public final void initPaidHelper() {

        if (paidEventHelper != null) {
            return;
        }

        paidEventHelper = new GoogleCustomPaidEventListener(
                this::getPaidListener,
                this::setPaidListener,
                scope, eventRegistry,
                new AdNetworkAndRevenueSyncer(scope, eventRegistry));
    }

    /**
     * The default flow needs a live view and no not-verify reason. ncType is the mediation
     * adapter's class name when response info exists, otherwise the AdMob name. Every other case
     * notifies the publisher immediately.
     */
    public void onAdLoadedEmpty(@Nullable Object data) {
        if (this.tracker != null) {
            this.tracker.reset();
        }

        DirectMediationAdNotVerifyReason directMediationAdNotVerifyReason = VerificationManager.getNotVerifyReason();

        // Default flow
        if (adRef != null && adRef.get() != null && directMediationAdNotVerifyReason == null) {
            initPaidHelper();
            String ncType;
            if (adRef.get().getResponseInfo() != null) {
                ncType = adRef.get().getResponseInfo().getMediationAdapterClassName();
            } else {
                ncType = AdSdk.ADMOB.getName();
            }

            MediatorExtraData nc = buildRequest(adRef.get(), null, null);

            // Dimensions are set only when the ad reports a size.
            // AdDimensions and MediatorExtraData's setDimensions are nowhere in the tree, and nothing reads them.
            // if (adRef.get().getAdSize() != null) {
            //     nc.setDimensions(new AdDimensions(AdFormat.BANNER, adRef.get().getAdSize().a, adRef.get().getAdSize().b));
            // }
            TaskExecutor.getInstance().execute(
                    new ExecutorTask(() -> trackImpression(nc, ncType)),
                    this::postOnMain
            );
        }
        //NotVerify flow
        else {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            // Needed because the else branch is also reached when the view is gone and no reason
            // is set; then the publisher is only told the ad loaded.
            if (directMediationAdNotVerifyReason != null) {
                if (this.tracker != null) {
                    this.tracker.reportNotVerified(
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

    @Override
    public void destroy() {
        if (paidEventHelper != null) {
            paidEventHelper.release();
            paidEventHelper = null;
        }
        if (adRef != null && adRef.get() != null) {
            // Gives the view back the publisher's listener so it no longer calls into this
            // adapter.
            adRef.get().setAdListener(adListener);
        }
        super.destroy();
    }

    @NonNull
    public MediatorExtraData buildRequest(BaseAdView ad, String ncType, Object lPDto) {
        this.adUnitId = ad.getAdUnitId();
        return new MediatorExtraData(AdSdk.ADMOB, ad, AdFormat.BANNER, adUnitId);
    }

    /**
     * Returns Unit so it can be passed where a Kotlin function type is expected.
     */
    private Unit setPaidListener(OnPaidEventListener paidListener) {
        adRef.get().setOnPaidEventListener(paidListener);
        return Unit.INSTANCE;
    }
}
