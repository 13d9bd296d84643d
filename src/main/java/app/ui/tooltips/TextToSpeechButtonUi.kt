/*
 * Draws the text-to-speech control as an icon beside a primary label and a time text.
 * TextToSpeechButton turns the nullable TextToSpeechState into a TextToSpeechUiResources bundle
 * via resolveUiResources. DrawTextToSpeechButton then lays that bundle out in a clickable Row. The
 * state picks the icon, label, time source, color and clickability: a missing state or missing
 * audio data disables the control, while Playing, Paused and Stopped each choose their own
 * combination. The caller's onClick does the work, and this file only gates it on isEnabled.
 */
package app.ui.tooltips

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
import com.prirador.live.R
import com.prirador.live.util.controller.audio.PlayerAudioState
import app.ui.badges.TextToSpeechState
import theme.AppColors
import theme.AppTypography
import theme.dimensions

@Composable
fun TextToSpeechButton(
    state: TextToSpeechState?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val uiResources = resolveUiResources(state)
    DrawTextToSpeechButton(modifier, uiResources, onClick)
}

/**
 * This is composable because stringResource and MaterialTheme.colors read composition locals.
 */
@Composable
private fun resolveUiResources(state: TextToSpeechState?): TextToSpeechUiResources {
    // With no state at all, the control is disabled and its secondary text is empty.
    return if (state == null) {
        TextToSpeechUiResources(
            R.drawable.ic_play_button_inactive,
            stringResource(R.string.tts_play),
            "",
            AppColors.shadeColor(MaterialTheme.colors),
            isEnabled = false
        )
    } else {
        // This is checked before the player state, so missing audio disables the button whatever
        // the player reports. It also smart-casts audioData to non-null for the Stopped branch.
        if (state.audioData == null) {
            TextToSpeechUiResources(
                R.drawable.ic_play_button_inactive,
                stringResource(R.string.tts_play),
                stringResource(R.string.tts_not_available),
                AppColors.shadeColor(MaterialTheme.colors),
                isEnabled = false
            )
        } else if (state.audioState.playerState == PlayerAudioState.Playing) {
            // Playing shows pause and the player's progress.
            TextToSpeechUiResources(
                R.drawable.ic_pause_button,
                stringResource(R.string.tts_pause),
                state.audioState.progress.formatMinutesSeconds(),
                AppColors.primaryTextColor(MaterialTheme.colors),

                )
        } else if (state.audioState.playerState == PlayerAudioState.Stopped) {
            // Stopped shows the audio's duration from audioData, not the player's progress.
            TextToSpeechUiResources(
                R.drawable.ic_play_button,
                stringResource(R.string.tts_play),
                state.audioData.duration.formatMinutesSeconds(),
                AppColors.primaryTextColor(MaterialTheme.colors),
            )
        } else if (state.audioState.playerState == PlayerAudioState.Paused) {
            // Paused uses the same time source as Playing but shows the play icon and the continue
            // label.
            TextToSpeechUiResources(
                R.drawable.ic_play_button,
                stringResource(R.string.tts_continue),
                state.audioState.progress.formatMinutesSeconds(),
                AppColors.primaryTextColor(MaterialTheme.colors)
            )
        } else {
            // Any other player state looks inactive but keeps isEnabled at its default of true, so
            // taps still reach onClick.
            TextToSpeechUiResources(
                R.drawable.ic_play_button_inactive,
                stringResource(R.string.tts_play),
                "",
                AppColors.shadeColor(MaterialTheme.colors)
            )
        }
    }
}

@Composable
private fun DrawTextToSpeechButton(
    modifier: Modifier,
    uiResources: TextToSpeechUiResources,
    onClick: () -> Unit,
) {
    // Remembered so the same source survives recomposition; with indication null, no press
    // feedback is drawn.
    val interactionSource = remember { MutableInteractionSource() }

    // The whole Row is one tap target: it ignores taps when isEnabled is false and is announced as
    // a button.
    Row(
        modifier = modifier
            .clickable(
                enabled = uiResources.isEnabled,
                indication = null,
                onClick = onClick,
                interactionSource = interactionSource,
                role = Role.Button
            ),
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimensions.dim5),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The description is the play string in every state, pause included.
        Image(
            painter = painterResource(uiResources.icon),
            contentDescription = stringResource(R.string.tts_play),
            modifier = Modifier
                .size(MaterialTheme.dimensions.iconSize),
        )
        Text(
            text = uiResources.buttonPrimaryText,
            color = uiResources.textColor,
            style = AppTypography.buttonPrimary(MaterialTheme.typography)
        )
        // This Text is composed even when its text is empty, so the Row's spacing before it is
        // still applied.
        Text(
            text = uiResources.buttonSecondaryText,
            color = uiResources.textColor,
            style = AppTypography.buttonSecondary(MaterialTheme.typography),
        )
    }
}
