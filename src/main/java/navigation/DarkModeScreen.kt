/*
 * Shows a settings screen with one radio row for each ThemeMode. The selected row comes from
 * darkModeState, and a tap sends SettingsAction.ThemeModeSelected upward through onAction, so the
 * screen holds no selection state of its own. The top bar gets the same onAction callback. The
 * selection updates only after the caller feeds a new darkModeState back in.
 */
package navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.settings.DarkModeState
import com.prirador.live.R
import app.theme.AppColors
import app.theme.AppTypography
import model.ThemeMode

@Composable
fun DarkModeScreen(
    darkModeState: DarkModeState,
    onAction: (SettingsAction) -> Unit
){
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { DarkModeTopBar(onAction = onAction) }
    ) {
        Column {
        // Rows follow the ThemeMode declaration order. The when is used as an expression, so it
        // must cover every ThemeMode, and a new constant won't compile until it gets a label here.
        ThemeMode.values().forEach { option ->
            RadioButtonWithText(
                text = stringResource(
                    when (option) {
                        ThemeMode.THEME_STATE_LIGHT -> R.string.dark_mode_light
                        ThemeMode.THEME_STATE_DARK -> R.string.dark_mode_dark
                        ThemeMode.THEME_STATE_AUTO -> R.string.dark_mode_auto
                    }
                ),
                option = option,
                selectedOption = darkModeState.darkModeState,
                onAction = onAction,
            )
        }
        }
    }
}

/**
 * The Row's selectable and the RadioButton both send the same action, so tapping either the label
 * or the button selects the option. A null selectedOption leaves every row unselected.
 */
@Composable
fun RadioButtonWithText(
    text: String,
    option: ThemeMode,
    selectedOption: ThemeMode?,
    onAction: (SettingsAction) -> Unit
) {
    Row (
        modifier = Modifier
            .selectable(
                selected = option == selectedOption,
                onClick = { onAction(SettingsAction.ThemeModeSelected(option)) }
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the selected state uses the brand colour; unselected and disabled share the primary
        // colour.
        RadioButton(
            selected = option == selectedOption,
            onClick = { onAction(SettingsAction.ThemeModeSelected(option)) },
            colors = RadioButtonDefaults.colors(
                selectedColor = AppColors.getBrandColor(MaterialTheme.colors),
                unselectedColor = MaterialTheme.colors.primary,
                disabledColor = MaterialTheme.colors.primary
            )
        )
        Text(
            text = text,
            style = AppTypography.getBodyLarge(MaterialTheme.typography),
        )
    }
}
