package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import p.haeg.adapter.ChartboostDataParser
import java.lang.ref.WeakReference

/**
 * Chartboost's rewarded factory (ChartboostAdWrapper's): reads the ad's data as ChartboostRendererFactory does the
 * interstitial's, sets it on the session before any adapter is built, and picks the adapter by it: JSON →
 * ChartboostRewardedAdapter, any other → ChartboostMraidRewardedAdapter (MRAID).
 */
class ChartboostCallbackFactory {
    fun create(session: MediationAdSession): AdNetworkListener {
        val parser = ChartboostDataParser(AdSdkRegistry.getInstance().getConfig(AdSdk.CHARTBOOST, AdFormat.REWARDED) as ChartboostPlayer)
        parser.parseAdMarkup(WeakReference(session.ad))
        session.metaDataExtractor = parser
        return if (parser.dataType == AdDataType.JSON) ChartboostRewardedAdapter(session) else ChartboostMraidRewardedAdapter(session)
    }
}
