/*
 * Draws one tappable, full-width settings row. From left to right it shows a leading slot, a
 * one-line label, optional trailing content and an optional trailing icon. The leading slot holds
 * a spinner while loading, otherwise an optional icon. Sizes and colours come from the Material 2
 * theme extensions, while label style and spacing come from Material 3 design tokens.
 */
package ui.common.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme as Material3Theme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme2.dimensionDesignTokens
import app.theme2.typographyDesignTokens
import com.prirador.live.R
import theme.AppColors
import theme.dimensions

/**
 * onClick belongs to the whole row; enabled only switches the click handling off and changes
 * nothing visual here. testTag is always applied, even when left empty.
 */
@Composable
fun SettingsMenuItem(
  modifier: Modifier = Modifier,
  text: String,
  showTrailingIcon: Boolean = true,
  @DrawableRes trailingIconRes: Int = R.drawable.ic_arrow_right,
  @DrawableRes leadingIconRes: Int? = null,
  textStyle: TextStyle? = null,
  enabled: Boolean = true,
  isLoading: Boolean = false,
  testTag : String = "",
  trailingContent: (@Composable () -> Unit)? = null,
  onClick: () -> Unit,
) {
  // The dimensions and colors extensions are read from this Material 2 theme, not from
  // Material3Theme.
  val materialTheme = MaterialTheme
  // clickable comes before padding, so the touch area includes the vertical padding.
  Row(
    modifier = modifier
      .fillMaxWidth()
      .clickable(onClick = onClick, enabled = enabled)
      .padding(vertical = materialTheme.dimensions.dim10)
      .testTag(testTag),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // Loading wins over leadingIconRes, so only the spinner shows when both are set. The spinner
    // uses the icon's size and end padding, so the label does not shift when loading toggles.
    if (isLoading) {
      CircularProgressIndicator(
        modifier = Modifier
          .padding(end = materialTheme.dimensions.dim10)
          .width(materialTheme.dimensions.iconSize)
          .height(materialTheme.dimensions.iconSize),
        color = AppColors.primaryTextColor(materialTheme.colors),
        strokeWidth = 1.dp
      )
    }else if (leadingIconRes != null) {
      Image(
        painter = painterResource(id = leadingIconRes),
        contentDescription = null,
        modifier = Modifier
          .padding(end = materialTheme.dimensions.dim10)
          .width(materialTheme.dimensions.iconSize)
          .height(materialTheme.dimensions.iconSize)
      )
    }
    // The inner Row, not the Text, takes the spare width here, so trailingContent sits right after
    // the label, separated by itemSpacing, rather than at the far end.
    if (trailingContent != null) {
      Row(
        modifier = Modifier.weight(1f),
        horizontalArrangement = Arrangement.spacedBy(Material3Theme.dimensionDesignTokens.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
      ) {
        Text(
          text = text,
          style = textStyle ?: Material3Theme.typographyDesignTokens.labelStyle,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1
        )
        trailingContent()
      }
    } else {
      // Fallback if no trailing content, Text can take available space
      Text(
        text = text,
        modifier = Modifier.weight(1f),
        style = textStyle ?: Material3Theme.typographyDesignTokens.labelStyle,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
      )
    }
    // The weighted element before this one pushes the icon to the right edge. With a null
    // contentDescription, the icon is decorative.
    if (showTrailingIcon) {
      Image(
        painter = painterResource(id = trailingIconRes),
        contentDescription = null,
        modifier = Modifier
          .width(materialTheme.dimensions.iconSize)
          .height(materialTheme.dimensions.iconSize)
      )
    }
  }
}
