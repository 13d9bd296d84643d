/*
 * Declares the per-ad state an adapter must expose, and a set of shared helpers that work only
 * through those accessors. The state covers the loader, the load holder, the presenter, the
 * listener, the analysis parameters, the mediation parameters and the event bus. In the usual
 * flow, loadAdWithRetries builds network parameters and a loader, following redirects.
 * notifyAdLoaded then prepares the ad and posts ON_AD_LOADED, and createAdResult wraps the
 * loader's data in a fresh AdLoadHolder, which later receives clicks and impressions.
 * registerAdClosedListener makes a close event run destroyAd, which releases each piece and clears
 * its setter.
 */
package p.haeg.adnetwork

import android.text.TextUtils
import com.mibefen.sdk.configuration.model.AdapterStatus
import com.mibefen.sdk.engine.AdResult
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.AdStateResult
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.mediators.AHAnalyzeListener
import com.mibefen.sdk.engine.mediators.AdAnalysisParameters
import com.mibefen.sdk.engine.mediators.AdAnalysisResult

interface AdNetworkAdapter3<T> : TrackedAd {

    fun setAnalysisParameters(analysisParameters: AdAnalysisParameters?)

    fun setupAdProvider(ad: Any, mediatorExtraData: MediatorExtraData?, adAdapterName: String? = null)

    fun setAdLoadHolder(holder: AdLoadHolder<T>?)

    fun setAdLoader(loader: AdLoaderBase?)

    fun setMediationParams(params: MediationParams?)

    fun setAdPresenter(factory: FeaturesController?)

    fun setAdListener(controller: DataEnricher?)

    fun createAdNetworkParams(ad: Any, mediatorExtraData: MediatorExtraData, adAdapterName: String?): AdNetworkParams

    fun getAdListener(): DataEnricher?

    fun getAdNetwork(): AdEventListener?

    fun prepareAd()

    fun getAdLoadHolder(): AdLoadHolder<T>?

    fun getAdTracker(): rk.b0_2

    fun getAnalysisParameters(): AdAnalysisParameters?

    fun getMediationParams(): MediationParams?

    fun getAdPresenter(): FeaturesController?

    fun getAdLoader(): AdLoaderBase?

    fun clearAdState()

    fun getEventBus(): EventBus


    object AdNetworkAdapterDefaults {

        fun <T> onCreate(adapter: AdNetworkAdapter3<T>) {
        }

        /**
         * Builds parameters from the adapter's own network, event bus and mediation parameters. If
         * getMediationParams() returns null, both the ad unit id and the ad format are passed as
         * null.
         */
        fun <T> buildAdNetworkParams(adapter: AdNetworkAdapter3<T>, ad: Any, mediatorExtraData: MediatorExtraData, adAdapterName: String?): AdNetworkParams {
            return AdNetworkParams(
                adapter.getAdNetwork(), mediatorExtraData, ad,
                adapter.getEventBus(),
                adapter.getMediationParams()?.getAdUnitId(),
                adapter.getMediationParams()?.getAdFormat()
            ).apply {
                // A null adapter name gives an empty creative id, so the id is never null.
                setCreativeId(adAdapterName ?: "")
            }
        }

        fun <T> isAdLoaderMissing(adapter: AdNetworkAdapter3<T>): Boolean {
            return adapter.getAdLoader() == null
        }

        /**
         * Runs up to five load attempts. Each attempt clears the state, builds fresh parameters,
         * creates a loader and stores it on the adapter. The loop returns as soon as no redirect
         * is pending. After the fifth attempt it ends even if a redirect is still pending, and the
         * last loader stays set.
         */
        fun <T> loadAdWithRetries(
            adapter: AdNetworkAdapter3<T>,
            ad: Any,
            mediatorExtraData: MediatorExtraData,
            adAdapterName: String?
        ) {
            var retryLoader: ScarBiddingRedirectData? = null
            var adapterName = adAdapterName
            repeat(5) {
                adapter.clearAdState()
                val adNetworkParams = adapter.createAdNetworkParams(ad, mediatorExtraData, adapterName)
                // This is null on the first attempt. On later attempts it carries the redirect
                // data that the previous loader returned.
                adNetworkParams.setLoader(retryLoader)
                val callback = AdCallbackFactory.create(adNetworkParams)
                adapter.setAdLoader(callback)
                val loader = getDetails(adapter.getAdLoader())
                // A null result from getDetails counts as "no redirect", so the loop returns with
                // that loader kept.
                val shouldRetry = loader?.consumeRedirectPending() ?: false
                if (!shouldRetry) return
                retryLoader = loader
                // The next attempt builds its parameters under the adapter name that the redirect
                // data reports.
                adapterName = loader?.getAdapterName()
                // make sure we properly set sdk to None for next retry
                mediatorExtraData.setAdSdk(AdSdk.NONE)
            }
        }

        /**
         * Creates a presenter at most once, because an existing presenter is kept as is. The
         * format is always NATIVE, and a missing analysis SDK or mediation SDK falls back to
         * AdSdk.NONE.
         */
        fun <T> setupAnalysis(adapter: AdNetworkAdapter3<T>) {
            if (adapter.getAdPresenter() != null) return

            val params = FeaturesParams(
                adapter.getEventBus(),
                adapter.getAdTracker(),
                adapter.getAnalysisParameters()?.adNetworkSdk ?: AdSdk.NONE,
                emptyList(),
                AdFormat.NATIVE,
                adapter.getMediationParams()?.getAdSdk() ?: AdSdk.NONE,
                null
            )

            adapter.setAdPresenter(FeaturesController(params))
        }

        fun <T> onAdDisplayed(adapter: AdNetworkAdapter3<T>, displayView: Any?) {
        }

        /**
         * Replaces any existing holder with one built from the current loader, then returns that
         * holder's buildResult(). With no loader, the bundle and the request parameters are passed
         * as null.
         */
        fun <T> createAdResult(adapter: AdNetworkAdapter3<T>): AdResult? {
            val loader = adapter.getAdLoader()
            adapter.setAdLoadHolder(
                AdLoadHolder(
                    loader?.getAdDataBundle(),
                    loader?.getAdRequestParams(),
                    adapter.getAdListener(),
                    adapter.getEventBus(),
                    null,
                    adapter.getAdNetwork()
                )
            )
            return adapter.getAdLoadHolder()?.buildResult()
        }

        fun <T> getAdResult(adapter: AdNetworkAdapter3<T>): AdResult {
            // Returns UNKNOWN when there is no holder or when the holder's getResult() gives null,
            // so callers never receive null.
            return adapter.getAdLoadHolder()?.getResult() ?: AdResult(AdStateResult.UNKNOWN)
        }

        fun <T> getNullResult(adapter: AdNetworkAdapter3<T>): Void? {
            return null
        }

        fun <T> getNullPresenter(adapter: AdNetworkAdapter3<T>): Void? {
            return null
        }

        fun <T> onAdClicked(adapter: AdNetworkAdapter3<T>) {
            adapter.getAdLoadHolder()?.onClick()
        }

        fun <T> onAdImpression(adapter: AdNetworkAdapter3<T>) {
            adapter.getAdLoadHolder()?.onImpression()
        }

        fun <T> releaseAdLoader(adapter: AdNetworkAdapter3<T>) {
            // The loader is released before its reference is dropped, because after
            // setAdLoader(null) it can no longer be reached.
            adapter.getAdLoader()?.release()
            adapter.setAdLoader(null)
        }

        /**
         * Tears the ad down in a fixed order. Each getter is read before its setter nulls it, so
         * every piece is still reachable when it is destroyed or released. The loader is not
         * touched here; it is handled separately by releaseAdLoader.
         */
        fun <T> destroyAd(adapter: AdNetworkAdapter3<T>) {
            adapter.getAdNetwork()?.destroy()
            adapter.getEventBus().releaseResources()
            adapter.getAdPresenter()?.release()
            adapter.setAdPresenter(null)
            adapter.getAdLoadHolder()?.destroy()
            adapter.setAdLoadHolder(null)
            adapter.setAdListener(null)
            adapter.clearAdState()
            adapter.setAnalysisParameters(null)
            adapter.setMediationParams(null)
            adapter.getEventBus().releaseResources()
        }

        /**
         * Clears the closed flag first, then destroys the ad when that flag changes.
         */
        fun <T> registerAdClosedListener(adapter: AdNetworkAdapter3<T>) {
            adapter.getEventBus().post(AdEvent.ON_AD_CLOSED, false)
            adapter.getEventBus().executeOnEventFlagChange(AdEvent.ON_AD_CLOSED) {
                // This runs destroyAdOnClose, which only calls destroyAd.
                destroyAdOnClose(adapter)
            }
        }

        fun <T> analyzeAd(adapter: AdNetworkAdapter3<T>, parameters: AdAnalysisParameters, listener: AHAnalyzeListener) {
            // The parameters are stored even when there is no ad network, in which case the
            // AnalyzeRequest is not sent.
            adapter.setAnalysisParameters(parameters)
            adapter.getAdNetwork()?.setRequest(AnalyzeRequest(listener = listener))
        }

        fun <T> notifyAdLoaded(adapter: AdNetworkAdapter3<T>, ad: T) {
            // prepareAd runs first, then the loader's ad data gets the ad, and ON_AD_LOADED is
            // posted on the bus last.
            adapter.prepareAd()
            adapter.getAdLoader()?.getAdDataBundle()?.getAdData()?.onAdLoaded(ad)
            adapter.getEventBus().post(AdEvent.ON_AD_LOADED, ad)
        }

        fun <T> destroyAdOnClose(adapter: AdNetworkAdapter3<T>) {
            destroyAd(adapter)
        }

        /**
         * Checks run in order and the first failure wins; null means no check failed. For example,
         * an empty unit id returns MISSING_AD_NETWORK_UNIT_ID even if the SDK is also disabled.
         */
        fun <T> validateAnalysisParameters(
            adapter: AdNetworkAdapter3<T>,
            analysisParameters: AdAnalysisParameters
        ): AdAnalysisResult? {
            if (TextUtils.isEmpty(analysisParameters.adNetworkUnitId)) {
                return AdAnalysisResult.MISSING_AD_NETWORK_UNIT_ID
            }
            if (!AdSdkRegistry.getInstance().isEnabled(analysisParameters.getAdNetworkSdk())) {
                return AdAnalysisResult.UNSUPPORTED_AD_NETWORK
            }
            return if (AdNetworkRegistry.getAdapterStatus(analysisParameters.adNetworkSdk) == AdapterStatus.VERSION_MISMATCH) {
                AdAnalysisResult.VERSION_MISMATCH
            } else {
                null
            }
        }
    }
}
