package s4

import android.app.Activity
import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The consent access of the offer screens, written from their calls: [manager] is the program's
 * consent helper (the CMP), and [requestConsent] asks it for the consent layer.
 */
class ConsentHelper(@Suppress("UNUSED_PARAMETER") context: Context?) : KoinComponent {
    val manager: com.prirador.live.util.helper.ConsentHelper by inject()

    /** With [clearFirst] the stored consent is wiped and asked for anew; otherwise the CMP decides whether to show it. */
    fun requestConsent(activity: Activity, clearFirst: Boolean) {
        if (clearFirst) {
            manager.clearAndCheckForConsents(activity)
        } else {
            manager.checkForConsent(activity)
        }
    }
}
