/*
 * Wraps any content in a Material pull-to-refresh box, with the caller owning the refreshing flag
 * and the indicator showing it at the top centre.
 */
package ui.common.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.theme.iconTint

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HbPullToRefreshContainer(
    onRefresh: () -> Unit,
    refreshing: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The indicator stays shown until the caller sets refreshing back to false; onRefresh fires
    // when a pull is released past the threshold.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = onRefresh
    )

    Box(modifier = modifier.pullRefresh(pullRefreshState)) {
        // Content is emitted before the indicator so the indicator draws on top of it.
        content()
        // The arrow is white on light themes and black on dark ones, over an iconTint background.
        PullRefreshIndicator(
            refreshing = refreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            backgroundColor = MaterialTheme.colors.iconTint,
            contentColor = AppColors.colorWhite.takeIf { MaterialTheme.colors.isLight }
                ?: AppColors.colorBlack
        )
    }
}
