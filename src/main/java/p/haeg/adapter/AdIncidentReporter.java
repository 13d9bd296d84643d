/*
 * Tracks three per-ad flags and routes incident, load and not-verified reports for one ad. Reports
 * go to an internal AdListenerWrapper, to the publisher's AHListener, or to both. For incidents
 * the wrapper wins: when it is set, it alone is told, and only until the first block. Otherwise an
 * AdIncidentInfo is built, logged, and delivered after a delay by notifyIncident. Load and
 * not-verified reports stop once the ad is destroyed or blocked. initFlags is called by the
 * constructor, reset and release, and replaces the flag objects.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AHAnalyze;
import com.mibefen.sdk.engine.listeners.AHIncident;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;
import com.mibefen.sdk.engine.listeners.AdIncidentInfo;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import p.haeg.adnetwork.MediationAdSession;
import p.haeg.adnetwork.MediatorExtraData;

public class AdIncidentReporter {

    /**
     * initFlags replaces these objects instead of clearing them. A delayed task that reads
     * destroyed through the field therefore sees the instance current at run time.
     */
    public AtomicBoolean incidentBlocked;
    public AtomicBoolean destroyed;
    public AtomicBoolean shown;
    public AdListenerWrapper listener = null;

    public AdIncidentReporter() {
        initFlags();
    }

    public void reportIncident(@Nullable Object adObject,
                               @NonNull AdFormat adFormat,
                               @NonNull AdSdk adSdk,
                               @Nullable String creativeId,
                               @NonNull String adUnitId,
                               @Nullable AHListener listener,
                               @NonNull Set<AdBlockReason> blockReasons,
                               @NonNull Set<AdBlockReason> reportReasons,
                               @Nullable String userAppDeclaredUrlOrBundle,
                               @Nullable String userAppDeclaredDomain) {

        // Nothing to block or report, so no flag changes and no one is told.
        if (blockReasons.isEmpty() && reportReasons.isEmpty()) {
            return;
        }
        // Read before the set below. The first blocking report sees false and every later one sees
        // true, until the flags are reset.
        boolean alreadyReportedBlock = incidentBlocked.get();

        if (!blockReasons.isEmpty()) {
            incidentBlocked.set(true);
        }

        // Non-fullscreen formats always get true. A fullscreen ad gets true only while it is not
        // destroyed: for example, a rewarded ad after markDestroyed gets false.
        boolean shouldLoadNewAd = !adFormat.isFullScreenFormat() || !destroyed.get();

        // A set wrapper takes the whole report, so the AHListener argument is then unused.
        // Report-only incidents also stop reaching the wrapper once a block was recorded.
        if (this.listener != null) {
            if (!alreadyReportedBlock) {
                this.listener.onIncident(adObject,
                        adFormat,
                        adSdk,
                        creativeId,
                        adUnitId,
                        blockReasons,
                        reportReasons,
                        userAppDeclaredUrlOrBundle,
                        userAppDeclaredDomain,
                        shouldLoadNewAd,
                        destroyed.get());
            } else {
                AdLogger.warn("Was already blocked, skipping another customMediationListenerWrapper.onAdIncident call!");
            }
        } else if (listener != null) {
            AdIncidentInfo adIncidentInfo = new AdIncidentInfo(blockReasons.toArray(new AdBlockReason[0]),
                    reportReasons.toArray(new AdBlockReason[0]),
                    shouldLoadNewAd,
                    userAppDeclaredUrlOrBundle,
                    userAppDeclaredDomain
            );
            adIncidentInfo.setView(adObject);
            adIncidentInfo.setAdFormat(adFormat);
            adIncidentInfo.setUnitId(adUnitId);
            adIncidentInfo.setAdNetwork(adSdk);
            adIncidentInfo.setCreativeId(creativeId);
            logIncident(adIncidentInfo);
            // The flags are captured now, but destroyed is read again when the task runs. The
            // delay is 800 ms for a fullscreen ad that should load a new one and 0 otherwise.
            AppUtils.postDelayed(() -> notifyIncident(blockReasons, alreadyReportedBlock, adIncidentInfo, adFormat, listener, shouldLoadNewAd), blockDelay(shouldLoadNewAd, adFormat));

        }
    }

    public void logIncident(@NonNull AdIncidentInfo adIncidentInfo) {
        // Logging happens only in debug builds. Missing network, format or view print as empty
        // text rather than throwing.
        if (SdkConfig.isDebugEnabled()) {
            AdLogger.log("MibeFen Incident Detected - \n" +
                    " AdNetwork: " + (adIncidentInfo.getAdNetwork() != null ? adIncidentInfo.getAdNetwork() : "") + "\n" +
                    " AdFormat: " + (adIncidentInfo.getAdFormat() != null ? adIncidentInfo.getAdFormat().name() : "") + "\n" +
                    " AdUnitId: " + adIncidentInfo.getUnitId() + "\n" +
                    " CreativeId: " +  adIncidentInfo.getCreativeId() + "\n" +
                    " Blocking Reasons: " + Arrays.toString(adIncidentInfo.getBlockReasons()) + "\n" +
                    " Reporting Reasons: " + Arrays.toString(adIncidentInfo.getReportReasons()) + "\n" +
                    " ShouldLoadNewAd: " + adIncidentInfo.getShouldLoadNewAd() +
                    (!TextUtils.isEmpty(adIncidentInfo.getUserDefineApp()) ? "\n User Define App: " + adIncidentInfo.getUserDefineApp() : "") +
                    (!TextUtils.isEmpty(adIncidentInfo.getUserDefineDomain()) ? "\n User Define Domain: " + adIncidentInfo.getUserDefineDomain() : "") + "\n" +
                    " AdView Object HashCode: " + (adIncidentInfo.getView() != null ? adIncidentInfo.getView().hashCode() : ""));
        }
    }

    /**
     * After this, load and not-verified reports are dropped, and fullscreen incidents report
     * shouldLoadNewAd as false.
     */
    public void markDestroyed() {
        destroyed.set(true);
    }

    public void reset() {
        initFlags();
    }

    /**
     * Clears the flags and also releases and drops the wrapper, so later incidents fall through to
     * the AHListener path.
     */
    public void release() {
        initFlags();
        if (listener != null) {
            this.listener.release();
        }
        this.listener = null;
    }

    public final void initFlags() {
        incidentBlocked = new AtomicBoolean(false);
        destroyed = new AtomicBoolean(false);
        shown = new AtomicBoolean(false);
    }

    /** The network showed the ad (a fullscreen ad's content, a banner's impression). */
    public void onAdShown() {
        shown.set(true);
    }

    public boolean isShown() {
        return shown.get();
    }

    public final void onAnalyzed(AdAnalyzedInfo adAdAnalyzedInfo) {

    }

    public final void onIncident(AdIncidentInfo adAdAnalyzedInfo) {

    }

    public void setListener(AdListenerWrapper listener) {
        this.listener = listener;
    }

    public AdListenerWrapper getListener() {
        return this.listener;
    }


    public void reportNotVerified(@Nullable Object adObject,
                                  @NonNull AdFormat adFormat,
                                  AdSdk adSdk,
                                  @NonNull String adUnitId,
                                  @NonNull DirectMediationAdNotVerifyReason adNotVerifyReason,
                                  @Nullable AHListener listener
    ) {

        // A destroyed or already blocked ad gets no further verification reports.
        if (destroyed.get() || incidentBlocked.get())
            return;

        // Unlike reportIncident, the wrapper and the publisher listener are both told here.
        if (this.listener != null) {
            this.listener.onNotVerified(adObject, adFormat, adNotVerifyReason, adSdk, adUnitId);
        }
        if (listener != null) {
            // The reason is mapped through toAnalyzedResult. For example, TIMEOUT becomes
            // WILL_ANALYZE_ON_DISPLAY.
            AdAnalyzedInfo adIncidentInfo = new AdAnalyzedInfo(toAnalyzedResult(adNotVerifyReason));
            adIncidentInfo.setView(adObject);
            adIncidentInfo.setAdFormat(adFormat);
            adIncidentInfo.setUnitId(adUnitId);
            adIncidentInfo.setAdNetwork(adSdk);

            // Only listeners that also implement AHAnalyze hear about analysis results. The call
            // is posted rather than made inline.
            if (listener instanceof AHAnalyze) {
                AppUtils.post(() -> notifyAnalyzed(listener, adIncidentInfo));
            }
        }
    }


    /** An adapter's start: analysed on load when its creative was read, else to be analysed when the ad displays. */
    public void reportStarted(@Nullable Object adObject, @NonNull MediationAdSession params, @NonNull String adUnitId,
                              @Nullable String creativeId) {
        MediatorExtraData ad = params.getMediatorExtraData();
        AHListener listener = params.getMediationInfo().getListener();
        // A null or empty creative id means nothing could be analysed at load. The ad is marked
        // for analysis on display, which maps to WILL_ANALYZE_ON_DISPLAY.
        if (TextUtils.isEmpty(creativeId)) {
            reportNotVerified(adObject, ad.getAdFormat(), ad.getAdSdk(), adUnitId,
                    DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY, listener);
        } else {
            reportLoaded(adObject, ad.getAdFormat(), ad.getAdSdk(), adUnitId, listener);
        }
    }

    private void notifyAnalyzed(AHListener listener, AdAnalyzedInfo adAnalyzedInfo) {
        ((AHAnalyze) listener).onAdAnalyzed(adAnalyzedInfo);
        // The cast above holds because both callers post this only after an instanceof AHAnalyze
        // check.
        onAnalyzed(adAnalyzedInfo);
    }

    public void reportLoaded(@Nullable Object adObject,
                             @NonNull AdFormat adFormat,
                             AdSdk adSdk,
                             @NonNull String adUnitId,
                             @Nullable AHListener listener
    ) {

        // The same gate as reportNotVerified.
        if (destroyed.get() || incidentBlocked.get())
            return;

        if (this.listener != null) {
            this.listener.onLoaded(adObject, adFormat, adSdk, adUnitId);
        }
        if (listener != null) {
            AdAnalyzedInfo adIncidentInfo = new AdAnalyzedInfo(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD);
            adIncidentInfo.setView(adObject);
            adIncidentInfo.setAdFormat(adFormat);
            adIncidentInfo.setUnitId(adUnitId);
            adIncidentInfo.setAdNetwork(adSdk);

            if (listener instanceof AHAnalyze) {
                AppUtils.post(() -> notifyAnalyzed(listener, adIncidentInfo));
            }
        }
    }


    private void notifyIncident(Set<AdBlockReason> blockReasons, boolean alreadyReportedBlock, AdIncidentInfo adIncidentInfo, AdFormat adFormat, AHListener listener, boolean shouldLoadNewAd) {
        // onAdBlocked fires only for a first block. Its flag is recomputed at run time as
        // fullscreen and not destroyed.
        if (!blockReasons.isEmpty() && !alreadyReportedBlock) {
            adIncidentInfo.setShouldLoadNewAd(adFormat.isFullScreenFormat() && !destroyed.get());
            listener.onAdBlocked(adIncidentInfo);
            onIncident(adIncidentInfo);
        }
        if (listener instanceof AHIncident) {
            // The same info object is updated again before onAdIncident. For example, a report
            // with no block reasons skips onAdBlocked and gives onAdIncident false. A first block
            // on an interstitial still alive gives true to both.
            adIncidentInfo.setShouldLoadNewAd(!blockReasons.isEmpty() && shouldLoadNewAd);
            ((AHIncident) listener).onAdIncident(adIncidentInfo);
        }
    }

    public final long blockDelay(boolean shouldLoadNewAd, AdFormat format) {
        // Both conditions are needed: a banner gets 0, and a rewarded ad that should load a new
        // one gets 800.
        return shouldLoadNewAd && format.isFullScreenFormat() ? 800 : 0;
    }

    public final AHAdAnalyzedResult toAnalyzedResult(@NonNull DirectMediationAdNotVerifyReason reason) {
        switch (reason) {
            case NOT_ANALYZED_SDK_NOT_INITIALIZED:
                return AHAdAnalyzedResult.NOT_ANALYZED_SDK_NOT_INITIALIZED;
            case NOT_ANALYZED_INITIALIZATION_IN_PROGRESS:
                return AHAdAnalyzedResult.NOT_ANALYZED_INITIALIZATION_IN_PROGRESS;
            case NOT_ANALYZED_POLICY_UNAVAILABLE:
                return AHAdAnalyzedResult.NOT_ANALYZED_POLICY_UNAVAILABLE;
            case NOT_ANALYZED_HOUSE_CAMPAIGN:
                return AHAdAnalyzedResult.NOT_ANALYZED_HOUSE_CAMPAIGN;
            case AD_VALIDATED_ON_DISPLAY:
            // Both display-time validation and a timeout mean the ad is analysed when shown. Any
            // reason not listed falls to the unsupported result.
            case TIMEOUT:
                return AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY;
            default:
                return AHAdAnalyzedResult.NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH;
        }
    }

    public boolean hasListener() {
        // Checks only the internal wrapper, not any publisher AHListener.
        return listener != null;
    }
}
