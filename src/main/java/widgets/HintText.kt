package widgets

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import theme.labelStyle
import theme.secondaryText

/** The short explanation above a settings screen's options, in the secondary text colour. */
@Composable
fun HintText(text: String) {
    Text(text = text, style = MaterialTheme.typography.labelStyle, color = MaterialTheme.colors.secondaryText)
}
