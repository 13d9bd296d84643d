/*
 * Mutes the AppLovin SDK through runSafely. The shared muted flag makes later calls return early
 * once a mute has gone through, and nothing happens when the AppLovin SDK classes are not present.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.MibeFen
import com.applovin.sdk.AppLovinSdk

import java.util.concurrent.atomic.AtomicBoolean
import p.haeg.adapter.AppUtils

object AppLovinMuteController {
    private val muted = AtomicBoolean(false)

    fun muteAppLovin() =
        runSafely {
            MuteAppLovinAction.mute()
        }

    private object MuteAppLovinAction {

        fun mute() {
            if (muted.get()) return
            if (!AppUtils.isClassAvailable("com.applovin.sdk.AppLovinSdk") ||
                !AppUtils.isClassAvailable("com.applovin.sdk.AppLovinSdkSettings")
            ) {
                return
            }
            AppLovinSdk.getInstance(MibeFen.getContext()).settings.setMuted(true)
            // The flag is set only after setMuted, so a call skipped for missing classes leaves it
            // false and a later call tries again.
            muted.set(true)
        }
    }
}
