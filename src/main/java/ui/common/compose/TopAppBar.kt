/*
 * Draws a screen's top bar: a row with an optional back icon, a centred title and an optional
 * close icon, above a full-width divider. Sizes and spacing come from MaterialTheme.dimensions,
 * and colours from the theme. Each icon is tappable and calls its own callback; when a callback is
 * null, an empty box of icon size takes its place.
 */
package ui.common.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.prirador.live.R
import theme.AppColors
import theme.AppTypography
import theme.dimensions

@Composable
fun AppTopBar(
    modifier: Modifier = Modifier,
    title: String,
    onBack: (() -> Unit)? = null,
    onClose: (() -> Unit)? = null
) {
    val d = MaterialTheme.dimensions
    val bg = MaterialTheme.colors.background
    // statusBarsPadding comes before height, so appBarHeight applies inside the inset and the
    // bar's total height is the status-bar inset plus appBarHeight.
    TopAppBar(
        modifier = modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(d.appBarHeight),
        backgroundColor = bg,
        elevation = d.elevation
    ) {
        // SpaceBetween keeps the icon row at the top and the divider at the bottom of the bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(top = d.spacingSmall),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The row always has three children, so SpaceBetween centres the title only while both
            // side slots are the same width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = d.spacingSmall),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (onBack != null) {
                    androidx.compose.foundation.Image(
                        painter = painterResource(R.drawable.ic_arrow_left),
                        contentDescription = null,
                        modifier = Modifier.width(d.iconSize).height(d.iconSize).clickable { onBack() }
                    )
                } else {
                    // An icon-sized spacer keeps the title centred when there is no back action.
                    Spacer(Modifier.width(d.iconSize).height(d.iconSize))
                }
                Text(
                    text = title,
                    style = AppTypography.appBarTitle(MaterialTheme.typography).plus(
                        TextStyle(
                            color = AppColors.primaryTextColor(MaterialTheme.colors),
                            fontSize = 26.sp
                        )
                    )
                )
                if (onClose != null) {
                    androidx.compose.foundation.Image(
                        painter = painterResource(R.drawable.ic_buttonclose),
                        contentDescription = null,
                        modifier = Modifier.width(d.iconSize).height(d.iconSize).clickable { onClose() }
                    )
                } else {
                    // This matches the spacer on the left, so a bar with only a back button still
                    // has a centred title.
                    Spacer(Modifier.width(d.iconSize).height(d.iconSize))
                }
            }
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.dividerColor(MaterialTheme.colors)
            )
        }
    }
}
