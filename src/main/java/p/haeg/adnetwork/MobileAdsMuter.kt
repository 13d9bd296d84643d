/*
 * Mutes app audio through the Google Mobile Ads SDK and sets a flag after the first success, so
 * that later calls skip the SDK.
 */
package p.haeg.adnetwork

import com.google.android.gms.ads.MobileAds
import java.util.concurrent.atomic.AtomicBoolean
import p.haeg.adapter.AdLogger
import p.haeg.adapter.AppUtils

object MobileAdsMuter {

    private val muteApplied = AtomicBoolean(false)

    fun muteAppVolume() {
        try {
            if (!muteApplied.get()
                && AppUtils.isClassAvailable("com.google.android.gms.ads.MobileAds")) {
                MobileAds.setAppMuted(true)
                muteApplied.set(true)
            }
        } catch (e: Exception) {
            val msg = e.message
            // The error the SDK raises before initialization is dropped without logging.
            // muteApplied stays false, so a later call tries again.
            if (msg == null || !msg.contains("MobileAds.initialize() must be called prior to setting the app volume", ignoreCase = false)) {
                AdLogger.logException(e)
            }
        }
    }
}
