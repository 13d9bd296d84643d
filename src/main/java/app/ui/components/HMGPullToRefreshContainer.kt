/*
 * Wraps content in a Material3 pull-to-refresh box whose indicator is pinned top centre and
 * coloured from the app's colour design tokens. The caller owns the refreshing flag. The box calls
 * onRefresh when the user pulls far enough, and the spinner stays until the caller passes
 * refreshing as false again.
 */
package app.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme2.colorDesignTokens

/**
 * Needed because the Material3 pull-to-refresh APIs are experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HMGPullToRefreshContainer(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // The box and the indicator share this state, so the indicator follows the drag the box
    // tracks.
    val pullToRefreshState = rememberPullToRefreshState()

    // The same refreshing value goes to both the box and the indicator, so the two cannot disagree
    // about whether a refresh is in progress.
    PullToRefreshBox(
        isRefreshing = refreshing,
        onRefresh = onRefresh,
        modifier = modifier,
        state = pullToRefreshState,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = pullToRefreshState,
                isRefreshing = refreshing,
                modifier = Modifier.align(Alignment.TopCenter),
                containerColor = MaterialTheme.colorDesignTokens.indicatorContainer,
                color = MaterialTheme.colorDesignTokens.indicatorColor,
            )
        },
        content = content,
    )
}
