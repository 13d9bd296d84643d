/*
 * Immutable snapshot of what the audio player UI shows, hidden and empty by default.
 */
package audioplayer

data class AudioPlayerState (
    val showPlayer: Boolean = false,
    val isPlaying: Boolean = false,
    val title: String = "",
    val subtitle: String = ""
)
