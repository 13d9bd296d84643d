/*
 * Collects the audio player's state only while the activity is at least STARTED: repeatOnLifecycle
 * runs PlayerStateCollector kind 1 on start, cancels it on stop, and suspends until the activity
 * is destroyed.
 */
package audio

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.prirador.live.ui.audio.AudioPlayerView
import kotlinx.coroutines.CoroutineScope

class PlayerLifecycleCollector(
    val view: AppCompatActivity,
    val playerView: AudioPlayerView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val playerStateCollector = PlayerStateCollector(playerView, 1)

        view.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            playerStateCollector)
    }
}
