package p.haeg.adnetwork

import p.haeg.adapter.AppUtils

/** Whether the ad players the player feature watches can be in the app (ExoPlayer, which video ads render with). */
object PlayerSupport {
    @JvmStatic
    fun isSupported(): Boolean = AppUtils.isClassAvailable("com.google.android.exoplayer2.ExoPlayer") ||
            AppUtils.isClassAvailable("androidx.media3.exoplayer.ExoPlayer")
}
