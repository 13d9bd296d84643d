/*
 * Draws the text-to-speech play control. TextToSpeechButtonForState maps a nullable
 * TextToSpeechState onto TextToSpeechUiResources, and TextToSpeechButton renders those values as
 * one clickable row of icon, primary label and secondary label. A null state or missing audio data
 * gives a disabled, greyed look. Otherwise the player state picks the icon and the primary label.
 * It also picks whether the secondary label shows the total duration (stopped) or the current
 * progress (playing or paused). The caller's onClick is passed through unchanged, and the
 * clickable modifier's enabled flag stops it from firing when isEnabled is false.
 */
package texttospeech.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.unit.sp
import app.theme.AppDimens
import app.theme.bodySmall
import app.theme.classicGroteskSmbdFamily
import app.theme.dimens
import app.theme.iconTint
import app.theme.overlayColor
import app.tts.TextToSpeechState
import com.prirador.live.R
import com.prirador.live.util.controller.audio.PlayerAudioState

@Composable
fun TextToSpeechButton(
    modifier: Modifier,
    uiResources: TextToSpeechUiResources,
    onClick: () -> Unit
) {
    // Remembered so the same interaction source survives recomposition; together with indication =
    // null, the row shows no press ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // The whole row is the click target, so a tap on the icon or on either label triggers onClick,
    // and Role.Button tells accessibility services it acts as a button.
    Row(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = uiResources.isEnabled,
            onClickLabel = null,
            role = Role.Button,
            onClick = onClick,
        ),
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimens.spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The content description is always the tts_play string, even when the icon is the pause
        // drawable.
        Image(
            painter = painterResource(uiResources.icon),
            contentDescription = stringResource(R.string.tts_play),
            modifier = Modifier.size(AppDimens().iconSize)
        )

        // The primary label has a fixed 14sp size and its own font family, with automatic
        // hyphenation for long translated words.
        Text(
            text = uiResources.buttonPrimaryText,
            color = uiResources.textColor,
            style = TextStyle(
                fontSize = 14.sp,
                fontFamily = classicGroteskSmbdFamily,
                hyphens = Hyphens.Auto
            )
        )

        // Still composed when the secondary text is empty, so the row's spacing after the primary
        // label remains.
        Text(
            text = uiResources.buttonSecondaryText,
            color = uiResources.textColor,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
fun TextToSpeechButtonForState(
    state: TextToSpeechState?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // With no state at all, the button is disabled, shows the inactive icon and leaves the
    // secondary label empty.
    val uiResources = if (state == null) {
        TextToSpeechUiResources(
            icon = R.drawable.ic_play_button_inactive,
            buttonPrimaryText = stringResource(R.string.tts_play),
            buttonSecondaryText = "",
            textColor = MaterialTheme.colors.overlayColor,
            isEnabled = false
        )
    } else {
        val audioData = state.audioData
        val audioState = state.audioState

        // State exists but has no audio, so the secondary label shows the not-available hint and
        // the button stays disabled.
        if (audioData == null) {
            TextToSpeechUiResources(
                icon = R.drawable.ic_play_button_inactive,
                buttonPrimaryText = stringResource(R.string.tts_play),
                buttonSecondaryText = stringResource(R.string.tts_not_available),
                textColor = MaterialTheme.colors.overlayColor,
                isEnabled = false,
            )
        } else {
            when (audioState.playerState) {
                // Stopped shows the total length of the audio, formatted from audioData.duration.
                PlayerAudioState.Stopped -> {
                    TextToSpeechUiResources(
                        icon = R.drawable.ic_play_button,
                        buttonPrimaryText = stringResource(R.string.tts_play),
                        buttonSecondaryText = audioData.duration.formatTime(),
                        textColor = MaterialTheme.colors.iconTint,
                        isEnabled = true,
                    )
                }

                // While playing, the icon and label switch to pause, and the secondary label
                // tracks audioState.progress.
                PlayerAudioState.Playing -> {
                    TextToSpeechUiResources(
                        icon = R.drawable.ic_pause_button,
                        buttonPrimaryText = stringResource(R.string.tts_pause),
                        buttonSecondaryText = audioState.progress.formatTime(),
                        textColor = MaterialTheme.colors.iconTint,
                        isEnabled = true
                    )
                }

                // Paused keeps the play icon but says continue, and shows the position where
                // playback will resume.
                PlayerAudioState.Paused -> {
                    TextToSpeechUiResources(
                        icon = R.drawable.ic_play_button,
                        buttonPrimaryText = stringResource(R.string.tts_continue),
                        buttonSecondaryText = audioState.progress.formatTime(),
                        textColor = MaterialTheme.colors.iconTint,
                        isEnabled = true
                    )
                }

                else -> {
                    // Any other player state looks inactive yet stays enabled, so taps still reach
                    // onClick.
                    TextToSpeechUiResources(
                        icon = R.drawable.ic_play_button_inactive,
                        buttonPrimaryText = stringResource(R.string.tts_play),
                        buttonSecondaryText = "",
                        textColor = MaterialTheme.colors.overlayColor,
                        isEnabled = true
                    )
                }
            }
        }

    }

    // The modifier and resources are passed positionally, and onClick is wrapped in a new lambda
    // on each recomposition.
    TextToSpeechButton(
        modifier, uiResources, { onClick() }
    )
}
