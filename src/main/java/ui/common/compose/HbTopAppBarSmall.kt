/*
 * Draws a full-width top app bar followed by a divider line, aligned to the end of a column. The
 * title slot shows a Share icon that does nothing when tapped. A second Share icon sits in the
 * actions slot inside an IconButton, which is the only element that calls onClick. Both icons have
 * a null content description, so accessibility services get no label for them. The bar takes
 * status bar insets so it sits below the status bar. It uses zero elevation, leaving the Divider
 * as the only visual separation from the content below.
 */
package ui.common.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors

@Composable
fun HbTopAppBarSmall(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
    ) {
        // The bar background uses the brand colour and the icons use the theme's icon tint, both
        // read from AppColors.
        TopAppBar(
            title = {
                Icon(
                    imageVector = Icons.Outlined.Share,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            },
            windowInsets = WindowInsets.statusBars,
            navigationIcon = null,
            actions = {
                IconButton(onClick = onClick) {
                    Icon(
                        imageVector = Icons.Outlined.Share,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                }
            },
            backgroundColor = AppColors.getBrandColor(MaterialTheme.colors),
            contentColor = AppColors.getIconTint(MaterialTheme.colors),
            elevation = 0.dp
        )
        // The divider uses the theme's surface accent colour and replaces the shadow that zero
        // elevation drops.
        Divider(
            color = AppColors.getSurfaceAccent(MaterialTheme.colors))
    }
}
