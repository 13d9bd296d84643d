/*
 * Renders a Material alert dialog whose visibility is driven by a shared boolean state and closes
 * it from its own buttons. showDialog wraps the optional title and clickable message in composable
 * slots and hands the button lists to dialogBody. dialogBody stacks the neutral buttons first and
 * the positive buttons after them in a full-width column. Each button click goes through a helper
 * that sets the shared state to false and then runs the caller's action. With the state false, the
 * dialog leaves composition on the next recomposition.
 */
package ui.common.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import theme.backgroundCardColor
import theme.bodyStyle
import theme.dimensions
import theme.primaryTextColor
import theme.titleStyle

/**
 *
 * Shows an alert dialog while [dialogState] is true.
 * Every button closes the dialog before running its action.
 *
 * */
@Composable
fun showDialog(
    modifier: Modifier = Modifier,
    dialogState: MutableState<Boolean>,
    title: String? = null,
    message: Pair<AnnotatedString, (Int) -> Unit>? = null,
    neutralButtons: List<Pair<String, () -> Unit>>? = null,
    positiveButtons: List<Pair<String, () -> Unit>>? = null,
) {
    // The dialog exists in composition only while the state is true, so setting it to false
    // anywhere removes it.
    if (dialogState.value) {
        // A null title yields a null slot, so AlertDialog leaves out the title area instead of
        // showing empty text.
        val titleContent: (@Composable () -> Unit)? = title?.let {
            @Composable { dialogTitle(it) }
        }
        // The pair is destructured into the text and its listener; ClickableText passes the
        // listener the character offset of the tap inside the annotated string.
        val textContent: (@Composable () -> Unit)? = message?.let { (message, listener) ->
            @Composable { dialogMessage(message, listener) }
        }
        val containerColor = MaterialTheme.colors.backgroundCardColor
        val shape = RectangleShape
        // onDismissRequest does nothing, so a back press or an outside tap leaves the state true
        // and the dialog stays open; only a button or the caller can close it.
        AlertDialog(
            modifier = modifier,
            title = titleContent,
            text = textContent,
            onDismissRequest = {},
            shape = shape,
            backgroundColor = containerColor,
            buttons = { dialogBody(neutralButtons, positiveButtons, dialogState) }
        )
    }
}

/**
 *
 * This item is used to display the title
 * of the dialog.
 *
 * */
@Composable
private fun dialogTitle(
    dialogTitle: String,
) {
    Text(
        text = dialogTitle,
        color = MaterialTheme.colors.primaryTextColor,
        style = MaterialTheme.typography.titleStyle,
        fontWeight = FontWeight.Bold,
    )
}

@Composable
private fun dialogBody(
    neutralButtons: List<Pair<String, () -> Unit>>?,
    positiveButtons: List<Pair<String, () -> Unit>>?,
    dialogState: MutableState<Boolean>,
) {
    // Neutral buttons are added before positive ones, so they always appear above them, spaced by
    // the theme spacing and padded 30dp at the bottom.
    Column(
        modifier = Modifier
            .padding(horizontal = MaterialTheme.dimensions.horizontalPadding)
            .padding(bottom = 30.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimensions.spacing)
    ) {
        neutralButtons?.forEach { (buttonText, function) ->
            HbButton(
                modifier = Modifier.fillMaxWidth(),
                text = buttonText,
                onClick = { dismissDialog(dialogState, function) }
            )
        }

        // For example, three positive buttons give indices 0 and 1 as OUTLINED and index 2 as
        // TEXT, while a single button stays OUTLINED because size is not above 1.
        positiveButtons?.forEachIndexed { i, (buttonText, function) ->
            // With several positive buttons, the last one is shown as a text button
            val buttonType = if(positiveButtons.size > 1 && i == positiveButtons.lastIndex){
                ButtonType.TEXT
            } else{
                ButtonType.OUTLINED
            }
            HbButton(
                modifier = Modifier.fillMaxWidth(),
                text = buttonText,
                onClick = { hideDialog(dialogState, function) },
                type = buttonType
            )
        }
    }
}

/**
 * The state is cleared before the action runs, so an action that sets dialogState back to true
 * keeps the dialog shown.
 */
private fun dismissDialog(dialogState: MutableState<Boolean>, function: () -> Unit) {
    dialogState.value = false
    function()
}

/**
 * This follows the same order as dismissDialog: the state is cleared first and the action runs
 * second.
 */
private fun hideDialog(dialogState: MutableState<Boolean>, function: () -> Unit) {
    dialogState.value = false
    function()
}

@Composable
private fun dialogMessage(
    message: AnnotatedString,
    listener: (Int) -> Unit,
) {
    // The theme body style is merged with a primary text color, and the colour from the right-hand
    // style wins over any colour in bodyStyle.
    ClickableText(
        text = message,
        onClick = listener,
        style = MaterialTheme.typography.bodyStyle +
            TextStyle(color = MaterialTheme.colors.primaryTextColor)
    )
}
