/*
 * Wraps a raw ad as the Chartboost full-screen ad object, but only when the Chartboost Ad class is
 * present; otherwise returns null, with a null md becoming depth 0.
 */
package p.haeg.adnetwork

import com.chartboost.sdk.ads.Ad
import p.haeg.adapter.AppUtils

object ChartboostAdHelper {
    fun createChartboostAd(
        ad: Any?,
        md: Int?,
    ): Any? {
        return if (AppUtils.isClassAvailable("com.chartboost.sdk.ads.Ad")) {
            ObjectFactory.create(
                AdObjectType.CHARTBOOST_FULL_SCREEN_AD,
                Ad::class.java,
                ad,
                md ?: 0,
            )
        } else {
            null
        }
    }
}
