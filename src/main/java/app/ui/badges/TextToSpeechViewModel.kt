package app.ui.badges

import android.content.Context

import androidx.annotation.OptIn
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.util.UnstableApi

import app.analytics.AnalyticsFacade
import app.repository.ContentRepository
import app.state.BaseActivityViewModel
import billing2.PlaybackErrorKind

import com.prirador.live.util.controller.audio.Audio
import com.prirador.live.util.controller.audio.AudioController
import com.prirador.live.util.controller.audio.PlayerAudioState
import com.prirador.live.util.controller.audio.PlayerPosition
import com.prirador.live.util.controller.audio.PlayerState
import com.prirador.live.util.extensions.secondsToMillis
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.article.ArticleType

import errors.TextToSpeechError

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

import util.parseUriOrNull

@OptIn(UnstableApi::class)
class TextToSpeechViewModel(
    private val audioController: AudioController,
    private val contentRepository: ContentRepository,
    private val baseActivityViewModel: BaseActivityViewModel,
    private val trackingHelper: AnalyticsFacade,
) : ViewModel() {
    /**
     * Null until a fetch completes, and null again after any fetch error other than NOT_FOUND.
     */
    private val mutableState = MutableStateFlow<TextToSpeechState?>(null)
    val state = mutableState.asStateFlow()

    /**
     * Set only by the first load, so this view model serves a single article.
     */
    private var currentData: TextToSpeechData? = null

    private val playerAudioState: PlayerAudioState
        get() = audioController.playerState.value.audioState

    private fun playTextToSpeech(
        url: String,
        duration: TextToSpeechTime,
        textToSpeechData: TextToSpeechData,
    ) {
        audioController.playAudio(
            Audio.TextToSpeech(
                url,
                textToSpeechData.title,
                textToSpeechData.subtitle,
                textToSpeechData.imageUrl,
                textToSpeechData.cmsId,
                duration.timeInSeconds.secondsToMillis(),
                textToSpeechData.timestamp.toLong(),
                textToSpeechData.ressort,
            ),
            PlayerPosition.TextToSpeechButton,
        )
    }

    private fun prepareMediaItem(audioUrl: String, textToSpeechData: TextToSpeechData) {
        val mediaItem = MediaItem.Builder().setUri(audioUrl)
            .setMediaMetadata(
                MediaMetadata.Builder().setTitle(textToSpeechData.title)
                    .setSubtitle(textToSpeechData.subtitle)
                    .setArtworkUri(textToSpeechData.imageUrl?.parseUriOrNull())
                    .build(),
            ).build()
        audioController.clearMediaItems()
        audioController.setMediaItem(mediaItem)
        audioController.prepare()
    }

    // Drops the progress shown for this article while the player is busy with another one.
    private fun resetStaleProgress() {
        mutableState.update { it?.copy(audioState = TextToSpeechAudioState()) }
    }

    private fun toTextToSpeechData(article: ArticleType): TextToSpeechData {
        return TextToSpeechData(
            cmsId = article.cmsId,
            title = article.title,
            subtitle = article.subtitle,
            imageUrl = article.imageUrl,
            timestamp = article.timestamp.toInt(),
            ressort = article.ressort ?: "",
        )
    }

    /**
     * A null exception means no error. Any code not listed here falls back to the general message.
     */
    private fun errorMessage(e: PlaybackException?): String? = when (e?.errorCode) {
        PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
        PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND,
        ->
            PlaybackErrorKind.IO_ERROR.message

        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
        ->
            PlaybackErrorKind.CONNECTION_ERROR.message

        PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE,
        PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS,
        ->
            PlaybackErrorKind.SERVER_ERROR.message

        null -> null
        else -> PlaybackErrorKind.GENERAL_ERROR.message
    }

    /**
     * Returns false before load, so player states pass through until an article is set.
     */
    private fun isDifferentCms(): Boolean {
        val data = currentData ?: return false
        return audioController.getMediaData().cmsId != data.cmsId
    }

    private fun fetchTextToSpeechAudio(textToSpeechData: TextToSpeechData) {
        contentRepository.getTextToSpeechAudio(textToSpeechData.cmsId)
            .onEach { result ->
                when (result) {
                    is Resource.Success -> {
                        mutableState.value = TextToSpeechState(
                            audioData = TextToSpeechAudioData(
                                audioUrl = result.value.url,
                                duration = TextToSpeechTime(result.value.duration),
                            ),
                        )
                    }

                    is Resource.Error -> {
                        // NOT_FOUND leaves an empty state with no audio, while any other error
                        // resets the state to null.
                        when (result.error) {
                            TextToSpeechError.EMPTY -> mutableState.value =
                                TextToSpeechState()

                            else -> mutableState.value = null
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Audio is disabled only by an explicit false. Missing settings leave it enabled.
     */
    private fun isAudioDisabled(article: ArticleType): Boolean =
        article.detail?.metaInfo?.audioSettings?.audiohubProduction == false

    private fun listenForPlayerStateChanges(context: Context) {
        // Filtered so that another article's playback never overwrites this article's progress.
        PlayerStateFlow(audioController.playerState, this).onEach { playerState ->
            mutableState.update {
                it?.copy(
                    audioState = it.audioState.copy(
                        playerState = playerState.audioState,
                        progress = TextToSpeechTime(playerState.progressInSeconds),
                    ),
                )
            }
            // Only errors mapped to a message are acknowledged, shown and tracked.
            errorMessage(playerState.error)?.let { error ->
                audioController.errorHandled()
                baseActivityViewModel.showErrorToast(error)
                showError(context, error)
            }
        }.launchIn(viewModelScope)
    }

    // Passes on player states only while the player holds this article's audio.
    private class PlayerStateCollector(
        private val collector: FlowCollector<PlayerState>,
        private val viewModel: TextToSpeechViewModel,
    ) : FlowCollector<PlayerState> {
        override suspend fun emit(value: PlayerState) {
            // The check runs on every emission, so updates stop as soon as the player switches to
            // another article.
            if (!viewModel.isDifferentCms()) {
                collector.emit(value)
            }
        }
    }

    private class PlayerStateFlow(
        private val upstream: Flow<PlayerState>,
        private val viewModel: TextToSpeechViewModel,
    ) : Flow<PlayerState> {
        override suspend fun collect(collector: FlowCollector<PlayerState>) {
            upstream.collect(PlayerStateCollector(collector, viewModel))
        }
    }

    fun playPause() {
        // Does nothing until both a successful fetch and a load have happened.
        val audioData = state.value?.audioData ?: return
        val data = currentData ?: return
        // Another article's audio or a stopped player requires the item to be rebuilt. A paused
        // player only resumes.
        if (isDifferentCms() || playerAudioState == PlayerAudioState.Stopped) {
            prepareMediaItem(audioData.audioUrl, data)
            playTextToSpeech(audioData.audioUrl, audioData.duration, data)
        } else if (playerAudioState == PlayerAudioState.Playing) {
            audioController.pause(PlayerPosition.TextToSpeechButton)
        } else if (playerAudioState == PlayerAudioState.Paused) {
            playTextToSpeech(audioData.audioUrl, audioData.duration, data)
        }
    }

    fun showError(context: Context, errorString: String) {
        trackingHelper.trackError(context, errorString)
    }

    fun load(context: Context, article: ArticleType) {
        // Checked before the currentData guard, so every load call re-evaluates it and skips
        // fetching and player listening.
        if (isAudioDisabled(article)) {
            mutableState.value = TextToSpeechState()
            return
        }
        // Repeated calls would otherwise start duplicate fetches and stack player collectors.
        if (currentData == null) {
            toTextToSpeechData(article).let {
                fetchTextToSpeechAudio(it)
                listenForPlayerStateChanges(context)
                currentData = it
            }
        }
    }

    fun onScreenResumed() {
        // Shown progress is stale only while the active player holds a different article.
        if ((playerAudioState == PlayerAudioState.Paused || playerAudioState == PlayerAudioState.Playing) && isDifferentCms()) {
            resetStaleProgress()
        }
    }
}
