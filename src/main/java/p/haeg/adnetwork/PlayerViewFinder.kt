package p.haeg.adnetwork

import android.app.Activity
import android.view.ViewGroup

/**
 * Finds the player view inside the given Activity and hands its first child to the base player handling.
 */
internal class PlayerViewFinder(
    playerParams: PlayerParams
) : AudioTrackVolumeMuter(playerParams) {

    init {
        // Tracking starts as soon as the object is constructed.
        startTracking()
    }

    override fun attachPlayerView(value: Any?, unit: PlayerCallback) {
        (value as? Activity)?.let {
            ViewSearch.findPlayerView(it, getPlayerConfig().playerViewPackageKeys.toTypedArray()) as? ViewGroup
        }?.getChildAt(0)?.let {
            super.attachPlayerView(it, unit)
        }
    }
}
