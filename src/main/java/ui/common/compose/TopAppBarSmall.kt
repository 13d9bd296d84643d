/*
 * Draws a flat, full-width top bar with an empty title whose only action is a fullscreen-exit icon
 * button, with a divider line beneath it. The caller's lambda runs when that button is tapped.
 */
package ui.common.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppIcons
import theme.backgroundCardColor
import theme.dividerColor
import theme.primaryTextColor

/**
 * The content lambda is never composed; it is only passed on to the icon button as its click
 * handler.
 */
@Composable
fun HbTopAppBarSmall(modifier: Modifier = Modifier, content: () -> Unit) {
  // fillMaxWidth is chained after the caller's modifier, so both the bar and the divider span the
  // available width.
  Column(
    modifier = modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.End,
  ) {
    // Status-bar insets pad the bar below the system status bar, and zero elevation drops the
    // shadow, leaving the divider to mark the bar's lower edge.
    TopAppBar(title = {},
      windowInsets = WindowInsets.statusBars,
      actions = { iconButtonSlot(content) },
      backgroundColor = MaterialTheme.colors.backgroundCardColor(),
      contentColor = MaterialTheme.colors.primaryTextColor(),
      elevation = 0.dp)
    Divider(
      color = MaterialTheme.colors.dividerColor())
  }
}

/**
 * Shows the fullscreen-exit icon and calls content on each tap.
 */
@Composable
private fun iconButtonSlot(content: () -> Unit) {
  IconButton(
    onClick = content,
  ) {
    AppIcons.FullscreenExit()
  }
}
