/*
 * Player state from muting; duration defaults to -1, URL null.
 */
package p.haeg.adapter

data class PlayerInfo(
    val initialPlaybackState: PlaybackState,
    val wasAbleToMute: Boolean,
    val duration: Long = -1L,
    val videoUrl: String? = null
)
