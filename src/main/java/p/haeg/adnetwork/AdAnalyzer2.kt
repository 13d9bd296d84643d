/*
 * Keeps the collaborators of native ad analysis in settable fields and runs one analysis pass per
 * analyzeAd call. analyzeAd first tries an early result from extractAndValidateAdObject. Failing
 * that, it passes the ad object from the stored analysis parameters through processNativeAd,
 * checks validity and builds a result. processNativeAd reads getAnalysisParameters() and
 * getMediationParams() rather than the argument given to analyzeAd, so those fields decide what
 * AdInfo is built. The ad callbacks and verifyAsync do nothing here, and verifyAd answers
 * DO_NOT_WAIT without looking at the ad.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.adapter.AdQualityListener
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.mediators.AHAnalyzeListener
import com.mibefen.sdk.engine.mediators.AdAnalysisParameters
import com.mibefen.sdk.engine.mediators.AdAnalysisResult
import kotlinx.coroutines.CoroutineScope

open class AdAnalyzer2<T>(
    @JvmField var mediationParams: MediationParams?
) : AdNetworkAdapter3<T>, AdAnalyzer, AdVerifier {

    @JvmField var analysisParams: AdAnalysisParameters? = null
    @JvmField var adLoadHolder: AdLoadHolder<T>? = null
    @JvmField var adListener: DataEnricher? = null
    @JvmField var adLoader: AdLoaderBase? = null
    @JvmField var adPresenter: FeaturesController? = null
    /**
     * Must stay declared before eventBus: eventBus reads it through getCoroutineScope() during
     * construction, and reassigning coroutineScope later does not move the already built eventBus
     * to the new scope.
     */
    @JvmField var coroutineScope: CoroutineScope = ScopeProvider.createDefaultScope()
    @JvmField val eventBus: EventBus = EventBus(getCoroutineScope())
    @JvmField var listeningManager = AdEventListener()

    init {
        // Every construction writes the same NATIVE entry, so creating several instances leaves
        // one SUCCESS_INIT mapping for that format.
        AdUnitRegistry.getCachedLoaders()[AdFormat.NATIVE] = IntegrationStatus.SUCCESS_INIT
    }

    override fun setAdLoadHolder(holder: AdLoadHolder<T>?) {
        this.adLoadHolder = holder
    }

    override fun getAdLoadHolder() = adLoadHolder

    override fun setMediationParams(mediationParams: MediationParams?) {
        this.mediationParams = mediationParams
    }

    override fun getMediationParams() = mediationParams

    override fun setAdLoader(adLoader: AdLoaderBase?) {
        this.adLoader = adLoader
    }

    override fun getAdLoader() = adLoader

    override fun setAnalysisParameters(analysisParams: AdAnalysisParameters?) {
        this.analysisParams = analysisParams
    }

    override fun getAnalysisParameters() = analysisParams

    override fun setAdListener(adListener: DataEnricher?) {
        this.adListener = adListener
    }

    override fun getAdListener() = adListener

    override fun setAdPresenter(adPresenter: FeaturesController?) {
        this.adPresenter = adPresenter
    }

    override fun getEventBus() = eventBus

    override fun getCoroutineScope() = coroutineScope

    override fun getListeningManager() = listeningManager

    override fun getAdPresenter() = adPresenter

    /**
     * These overrides are empty but stay open, so a subclass can react to detection, failure and
     * load events.
     */
    override fun onAdDetected(adObject: Any) {
    }

    override fun onAdFailed(adObject: Any, adFormat: AdFormat) {
    }

    override fun onAdLoaded(adObject: Any, adFormat: AdFormat) {
    }

    /**
     * Returns a non-null value only on the early path or as INVALID_AD_OBJECT, and notifies the
     * listener in those two cases; after buildAdResult it returns null without calling
     * onAdAnalyzed here.
     */
    override fun analyzeAd(adAnalyzeData: AdAnalysisParameters, adEventListener: AHAnalyzeListener): AdAnalysisResult? {
        startAnalysis(adAnalyzeData, adEventListener)
        val result = extractAndValidateAdObject(adAnalyzeData)
        if (result != null) {
            adEventListener.onAdAnalyzed(result, AnalysisDataMapper.map(adAnalyzeData))
            return result
        }
        JsonUtils.runSafely {
            val parameters = getAnalysisParameters()
            // The cast to T is unchecked because T is erased at runtime, so an ad object of
            // another type fails only where it is used as T.
            @Suppress("UNCHECKED_CAST")
            processNativeAd(parameters?.adObject as T?)
        }
        if (isAdObjectInvalid()) {
            adEventListener.onAdAnalyzed(AdAnalysisResult.INVALID_AD_OBJECT, AnalysisDataMapper.map(adAnalyzeData))
            return AdAnalysisResult.INVALID_AD_OBJECT
        }
        buildAdResult()
        return null
    }

    // Collects the native ad's network data from the current analysis parameters before handing the ad on
    open fun processNativeAd(nativeAd: T?) {
        val parameters = getAnalysisParameters()
        if (parameters != null) {
            // Falls back to AdSdk.NONE when there are no mediation params or they report no SDK.
            val sdk = getMediationParams()?.getAdSdk() ?: AdSdk.NONE
            val adInfo = AdInfo(sdk, parameters.adObject, AdFormat.NATIVE, parameters.adNetworkUnitId)
            // Prefers the ad network cid and uses the mediation cid only when the network cid is
            // null.
            adInfo.setCid(parameters.adNetworkCid ?: parameters.mediationCid)
            adInfo.setBidResponse(parameters.bidResponse)
            adInfo.setExtraData(parameters.extraData, parameters.adFormat)
            adInfo.setAdNetworkUnitId(parameters.adNetworkUnitId)
            adInfo.setAdNetworkSdk(parameters.adNetworkSdk)
            handleAdInfo(parameters.adObject, adInfo)
        }
        // Runs even when no analysis parameters are stored, in which case no AdInfo is built or
        // handled.
        onNativeAdReady(nativeAd)
    }

    override fun verifyAd(
        adObject: Any,
        adContent: String?,
        adNetworkSdk: AdSdk,
        mediationUnitId: String?,
        adNetworkUnitId: String?,
        mediationCid: String?,
        adNetworkCid: String?,
        extraData: Map<String, Any?>?,
        mediationEvent: MediationEvent
    ): VerificationStatus {
        // Returns DO_NOT_WAIT for every input, so callers never wait on verification from this
        // class.
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun verifyAdAsync(
        adObject: Any,
        adContent: String?,
        adNetworkSdk: AdSdk,
        mediationUnitId: String?,
        adNetworkUnitId: String?,
        mediationCid: String?,
        adNetworkCid: String?,
        extraData: Map<String, Any?>?,
        displayMediationEvent: AdQualityListener?
    ) {
    }
}
