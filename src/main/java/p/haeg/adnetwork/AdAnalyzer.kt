package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.mediators.AHAnalyzeListener
import com.mibefen.sdk.engine.mediators.AdAnalysisParameters
import com.mibefen.sdk.engine.mediators.AdAnalysisResult

/**
 * analyzeAd returns a result (null when the ad passes) and also takes a listener. The other methods
 * report lifecycle events for one ad.
 */
interface AdAnalyzer {
    fun onAdDetected(ad: Any)
    fun onAdShown(adObject: Any, adFormat: AdFormat)
    fun analyzeAd(
        data: AdAnalysisParameters, listener: AHAnalyzeListener
    ): AdAnalysisResult?

    fun onAdFailed(adObject: Any, adFormat: AdFormat)
}
