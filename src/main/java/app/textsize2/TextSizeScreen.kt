/*
 * Draws a screen for choosing the text size of article texts from a radio list. drawTextSizeScreen
 * lays out a Scaffold whose top bar and body both report to the one parentEventHandler: the back
 * action sends TextSizeState.Unselected, and tapping a size sends TextSizeSelected with that size.
 * The screen keeps no state of its own, so the caller must pass the chosen size back in for the
 * checked row to move.
 */
package app.textsize2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import util.TextSize2
import app.textsize.TextSizeState
import theme.dimensions
import theme.optionText
import theme.orangeColor
import theme.primaryTextColor
import ui.common.compose.AppTopBar as TopAppBar
import widgets.HintText

/**
 * The whole row and its radio button send the same event, so tapping the label works like tapping
 * the button. A row shows as checked only when its item equals selected; with selected LARGE, only
 * the LARGE row is checked.
 */
@Composable
fun RadioButtonWithText(
    item: TextSize2,
    selected: TextSize2,
    onSelect: (TextSizeState) -> Unit,
) {
    Row(
        modifier = Modifier
            .selectable(
                selected = (selected == item),
                onClick = { onSelect(TextSizeState.TextSizeSelected(item)) }
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected = (selected == item),
            onClick = { onSelect(TextSizeState.TextSizeSelected(item)) },
            colors = RadioButtonDefaults.colors(
                selectedColor = MaterialTheme.colors.orangeColor,
                unselectedColor = MaterialTheme.colors.primary,
                disabledColor = MaterialTheme.colors.primary
            ),
        )
        Text(
            text = item.label(),
            color = MaterialTheme.colors.primaryTextColor,
            style = MaterialTheme.typography.optionText
        )
    }
}

@Composable
fun drawTextSizeScreen(
    textSize: TextSize2,
    parentEventHandler: (TextSizeState) -> Unit,
) {
    // The Scaffold hands its inner padding to the content as it, which keeps the list clear of the
    // top bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { textSizeTitle(parentEventHandler) },
        content = { textSizeContent(textSize, parentEventHandler, it) }
    )
}

@Composable
private fun textSizeTitle(
    onSelect: (TextSizeState) -> Unit,
) {
    // Back sends Unselected rather than a size, so the caller can tell leaving apart from
    // choosing.
    TopAppBar(
        title = "Schriftgröße",
        onBack = { onSelect(TextSizeState.Unselected) }
    )
}

@Composable
private fun textSizeContent(
    selected: TextSize2,
    onSelect: (TextSizeState) -> Unit,
    paddingValues: PaddingValues,
) {
    // The Scaffold padding and the navigation bar inset come first, so the default spacing lies
    // inside both.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .navigationBarsPadding()
            .padding(MaterialTheme.dimensions.defaultSpacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HintText("Wählen Sie die Schriftgröße, mit welcher Artikeltexte dargestellt werden sollen.")
        Spacer(Modifier.height(MaterialTheme.dimensions.defaultSpacing))
        // selectableGroup lets accessibility services treat the rows as one single-choice set.
        Column(
            modifier = Modifier.selectableGroup(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The rows and their order come from options(); if selected is not among them, no row
            // shows as checked.
            TextSize2.options().forEach { item ->
                RadioButtonWithText(item, selected, onSelect)
            }
        }
    }
}

/** The name a size has in the list. */
private fun TextSize2.label(): String = when (this) {
    // This when has no else branch, so it only compiles if these four cases cover every TextSize2
    // value.
    TextSize2.SMALL -> "Klein"
    TextSize2.STANDARD -> "Standard"
    TextSize2.MEDIUM -> "Mittel"
    TextSize2.LARGE -> "Groß"
}
