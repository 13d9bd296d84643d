/*
 * Handles the article screen's no-argument actions, where `branch` picks between granting
 * external-content consent and the text-to-speech button press. A press either toggles playback of
 * audio already in the player, loads the article's speech audio and starts it, or asks the host
 * through `ttsCallback` to handle text-to-speech when it is disabled.
 */
package app.article

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.prirador.live.util.controller.audio.PlayerAudioState
import com.prirador.live.util.controller.audio.PlayerPosition
import kotlinx.coroutines.flow.update
import app.paywall.AudioMode

class TextToSpeechAction(
    val viewModel: ArticleElementAdapter,
    val branch: Int,
) : () -> Unit {

    override fun invoke() {
        when (branch) {
            0 -> {
                // Branch 0 only updates the state flag; re-rendering of external content follows
                // from whatever observes that state.
                viewModel.viewModel.mutableStateFlow.update { it.copy(externalContentConsentGiven = true) }
            }
            else -> {
                if (viewModel.textToSpeechEnabled) {
                    val prefetcher = viewModel.prefetcher
                    val audioController = prefetcher.audioController
                    // A press does nothing when no speech audio or no current article is
                    // available.
                    val audio = prefetcher.speechData.value?.audio ?: return
                    val details = audio.details
                    val url = audio.url
                    val article = prefetcher.currentArticle ?: return
                    // Toggling applies only while the loaded media is still current and the player
                    // is not stopped; in any other case the media is reloaded.
                    if (!prefetcher.needsReload() && prefetcher.audioState() != PlayerAudioState.Stopped) {
                        // Toggle the playback that is already loaded
                        if (prefetcher.audioState() == PlayerAudioState.Playing) {
                            // A state that is neither playing nor paused, such as buffering, falls
                            // through both checks and the press is ignored.
                            audioController.pause(PlayerPosition.TextToSpeechButton)
                        } else if (prefetcher.audioState() == PlayerAudioState.Paused) {
                            prefetcher.play(url, details, article)
                        }
                    } else {
                        // Load the article audio into the player before starting it
                        val artworkUri = article.imageUrl?.let { runCatching { Uri.parse(it) }.getOrNull() }
                        // An image URL that fails to parse gives a null artwork URI, so the item
                        // is still built and played without artwork.
                        val item = MediaItem.Builder()
                            .setUri(url)
                            .setMediaMetadata(
                                MediaMetadata.Builder()
                                    .setTitle(article.title)
                                    .setSubtitle(article.subtitle)
                                    .setArtworkUri(artworkUri)
                                    .build()
                            )
                            .build()
                        // The queue is cleared first so the article audio becomes the only item,
                        // then prepared before play is called.
                        audioController.clearMediaItems()
                        audioController.setMediaItem(item)
                        audioController.prepare()
                        prefetcher.play(url, details, article)
                    }
                } else {
                    // With text-to-speech disabled the press goes to the host callback with the
                    // text-to-speech audio mode instead of the player.
                    viewModel.ttsCallback.invoke(true, AudioMode.TEXT_TO_SPEECH)
                }
            }
        }
    }
}
