/*
 * Renders a settings screen where the user picks one of three theme states (light, dark or auto)
 * from a list of radio rows. DarkModeScreen wraps a Scaffold whose top bar and content both report
 * through the single onOptionSelected callback. Back navigation sends DarkModeOption.Unselected,
 * and each row sends OptionSelected with its own ThemeState. No selection is held here: each row
 * is marked by comparing its ThemeState with state.darkModeState, so the marks only move once the
 * caller passes in updated state.
 */
package app.main.providers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.theme.DarkModeOption
import app.theme.DarkModeState

import com.prirador.live.R

import widgets.HintText

import theme.ThemeState

import theme.accentOrange
import theme.dimensions
import theme.optionLabel

import ui.common.compose.AppTopBar

/**
 * Stateless entry point that only hands the state and callback down to the top bar and content.
 */
@Composable
fun DarkModeScreen(
    state: DarkModeState,
    onOptionSelected: (DarkModeOption) -> Unit
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { DarkModeTopBar(onOptionSelected) }
    ) { values ->
        DarkModeContent(state, onOptionSelected, values)
    }
}

@Composable
private fun DarkModeTopBar(onOptionSelected: (DarkModeOption) -> Unit) {
    // Back is reported as DarkModeOption.Unselected through the same callback, so the callback
    // carries the leave-screen event as well as theme choices.
    AppTopBar(
        title = stringResource(id = R.string.dark_mode_title),
        onBack = { onOptionSelected(DarkModeOption.Unselected) }
    )
}

@Composable
private fun DarkModeContent(
    state: DarkModeState,
    onOptionSelected: (DarkModeOption) -> Unit,
    values: PaddingValues
) {
    // Scaffold padding goes on first so the content clears the top bar, then navigation bar
    // insets, then the theme's own content padding.
    Column(
        Modifier
            .padding(values)
            .navigationBarsPadding()
            .padding(MaterialTheme.dimensions.contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HintText(text = stringResource(id = R.string.dark_mode_description))
        // selectableGroup marks the three rows as one selection group for accessibility services.
        Column(
            Modifier.selectableGroup(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Every row receives the same selected value and compares it with its own item, so
            // with darkModeState DARK only the second row shows as selected.
            RadioButtonWithText(
                text = stringResource(id = R.string.dark_mode_light),
                itemTheme = ThemeState.THEME_STATE_LIGHT,
                selectedTheme = state.darkModeState,
                onOptionSelected = onOptionSelected
            )
            RadioButtonWithText(
                text = stringResource(id = R.string.dark_mode_dark),
                itemTheme = ThemeState.THEME_STATE_DARK,
                selectedTheme = state.darkModeState,
                onOptionSelected = onOptionSelected
            )
            RadioButtonWithText(
                text = stringResource(id = R.string.dark_mode_auto),
                itemTheme = ThemeState.THEME_STATE_AUTO,
                selectedTheme = state.darkModeState,
                onOptionSelected = onOptionSelected
            )
        }
    }
}

/**
 * A null selectedTheme matches no row, leaving all three unselected.
 */
@Composable
fun RadioButtonWithText(
    text: String,
    itemTheme: ThemeState,
    selectedTheme: ThemeState?,
    onOptionSelected: (DarkModeOption) -> Unit
) {
    // Making the whole Row selectable lets a tap on the label or empty space choose the option,
    // not just a tap on the circle.
    Row(
        Modifier
            .selectable(
                selected = (itemTheme == selectedTheme),
                onClick = { onOptionSelected(DarkModeOption.OptionSelected(itemTheme)) }
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This uses the same selected test and sends the same event as the Row, so a tap on the
        // circle and a tap elsewhere on the row have the same effect.
        RadioButton(
            selected = (itemTheme == selectedTheme),
            onClick = { onOptionSelected(DarkModeOption.OptionSelected(itemTheme)) },
            colors = RadioButtonDefaults.colors(
                selectedColor = MaterialTheme.colors.accentOrange,
                unselectedColor = MaterialTheme.colors.primary,
                disabledColor = MaterialTheme.colors.primary)
        )
        Text(
            text = text,
            style = MaterialTheme.typography.optionLabel
        )
    }
}
