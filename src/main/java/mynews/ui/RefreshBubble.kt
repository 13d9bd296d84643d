/*
 * Draws a rounded, clickable pill with a refresh icon and a short label, and calls onAction when
 * it is tapped. Its colours swap with the theme. A light theme gets an onPrimary background with a
 * primary icon and text, and a dark theme gets the reverse.
 */
package mynews.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.prirador.live.R
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.dimens
import app.theme.smallLabel

/**
 * Yeni içeriği yüklemek için tıklanabilir yenileme baloncuğu.
 */
@Composable
fun RefreshBubble(onAction: () -> Unit, modifier: Modifier) {
    val material = MaterialTheme

    // Modifier order matters here. The outer large padding sits outside the background, so that
    // margin is neither coloured nor clickable. The trailing start and end padding sits inside the
    // clickable pill.
    Row(
        modifier = modifier
            .padding(material.dimens.large)
            .background(
                if (material.colors.isLight) AppColors.onPrimary else AppColors.primary,
                RoundedCornerShape(AppDimens().extraLarge)
            )
            .clickable {
                onAction()
            }
            .padding(start = AppDimens().small, end = AppDimens().medium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The content description is null, so only the label text describes the bubble to
        // accessibility services.
        Icon(
            painter = painterResource(R.drawable.ic_refresh),
            contentDescription = null,
            Modifier.padding(AppDimens().small),
            if (material.colors.isLight) AppColors.primary else AppColors.onPrimary
        )
        Spacer(Modifier.width(AppDimens().small))
        // The explicit 12.sp font size overrides the size that comes from the smallLabel style.
        Text(
            stringResource(R.string.refresh_new_content),
            color = if (material.colors.isLight) AppColors.primary else AppColors.onPrimary,
            fontSize = 12.sp, textAlign = TextAlign.Center,
            style = material.typography.smallLabel
        )
    }
}
