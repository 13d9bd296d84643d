/*
 * Draws the My News screen as a tab row above a pull-to-refresh pager. The tab row is a fixed
 * TabRow or a ScrollableTabRow, chosen from the tablet flag, the number of tabs and the screen
 * width. Tab clicks write to selectedTabIndex, and MyNewsPager receives that same state.
 * Refreshing starts a coroutine in navigator that sets refreshing to true, runs
 * state.refresh(context) and then sets it to false. The refreshing flag drives
 * PullToRefreshButton.
 */
package mynews.ui

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import preferences.ArticleLinkSettings

import refresh.PullToRefreshButton

import model.ScreenUiParams

import app.theme.AppDimens
import theme.brandColor
import theme.dividerColor
import theme.textSecondary

import app.topic2.MyNewsViewModel

/**
 * Each entry in tabs is a string resource id. selectedTabIndex holds the selected tab's position
 * in tabs.
 */
@Composable
fun BoxScope.MyNewsScreenContent(
    newsData: ScreenUiParams,
    tabs: List<Int>,
    state: MyNewsViewModel,
    context: Context,
    navigator: CoroutineScope,
    selectedTabIndex: MutableIntState,
    refreshing: MutableState<Boolean>,
    pagerState: PagerState,
    settings: ArticleLinkSettings,
    compact: Boolean,
    onRefresh: () -> Unit
) {
    val baseBackground = MaterialTheme.colors.brandColor
    val titleTextColor = MaterialTheme.colors.textSecondary

    Column(
        // whole screen background
        modifier = Modifier
            .fillMaxSize()
            .background(baseBackground)
    ) {
        val screenWidthDp = LocalConfiguration.current.screenWidthDp
        // A width of 400 dp or less counts as compact. With three tabs on a phone, 411 dp gives
        // the fixed row and 400 dp gives the scrollable row. This check is separate from the
        // compact parameter, which is only passed on to the pager.
        val compactScreen = screenWidthDp <= 400
        // up to three tabs get a fixed row unless the screen is narrow
        val yoloTabs = !newsData.isTablet && tabs.size <= 3 && !compactScreen
        // A stored position outside tabs selects the first tab.
        val selectedIndex = selectedTabIndex.intValue.takeIf { it in tabs.indices } ?: 0

        // Clamping only changes what is drawn. A stored position of 5 with three tabs shows tab 0,
        // but selectedTabIndex keeps 5 until a tab is clicked. The indicators index tabPositions
        // with the clamped value for the same reason.
        if (yoloTabs) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // Horizontal spacing here is padding on the row, while the scrollable branch uses
                // edgePadding instead.
                TabRow(
                    selectedTabIndex = selectedIndex,
                    modifier = Modifier
                        .padding(start = AppDimens().spaceLarge, top = 4.dp, end = AppDimens().spaceLarge),
                    backgroundColor = baseBackground,
                    contentColor = titleTextColor,
                    indicator = { tabPositions ->
                        TabRowDefaults.Indicator(Modifier.tabIndicatorOffset(tabPositions[selectedIndex]))
                    },
                    divider = { /* no divider */ },
                ) {
                    // Tab i is marked selected when it equals the clamped index, and clicking it
                    // stores i in the shared state, which triggers recomposition.
                    tabs.forEachIndexed { index, tab ->
                        Tab(
                            selected = selectedIndex == index,
                            onClick = { selectedTabIndex.intValue = index },
                            text = { Text(stringResource(tab)) }
                        )
                    }
                }
                // Because the TabRow's own divider is empty, this full-width line is the only
                // separator, and only the fixed layout draws it.
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.dividerColor
                )
            }
        } else {
            // Used for tablets, for more than three tabs, or on narrow screens, so that tabs can
            // scroll sideways instead of being squeezed.
            ScrollableTabRow(
                selectedTabIndex = selectedIndex,
                modifier = Modifier.padding(top = 4.dp),
                backgroundColor = baseBackground,
                contentColor = titleTextColor,
                edgePadding = AppDimens().spaceLarge,
                indicator = { tabPositions ->
                    TabRowDefaults.Indicator(Modifier.tabIndicatorOffset(tabPositions[selectedIndex]))
                },
                divider = { /* no divider for scrollable tabs */ },
            ) {
                tabs.forEachIndexed { index, tab ->
                    Tab(
                        selected = selectedIndex == index,
                        onClick = { selectedTabIndex.intValue = index },
                        text = { Text(stringResource(tab)) }
                    )
                }
            }
        }

        // Reading the value during composition subscribes this scope, so the button redraws when
        // the flag flips.
        val isRefreshing = refreshing.value
        // The lambda is rebuilt only when state, context or navigator changes; otherwise the
        // instance from an earlier composition is reused.
        val refreshAction: () -> Unit = remember(state, context, navigator) {
            {
                // The three steps run in order inside one coroutine, so the flag turns false only
                // after state.refresh returns.
                navigator.launch {
                    refreshing.value = true
                    state.refresh(context)
                    refreshing.value = false
                }
            }
        }
        PullToRefreshButton(refreshAction, isRefreshing) {
            // The pager receives the same selectedTabIndex the tabs write to, and it gets
            // onRefresh, which is separate from refreshAction above.
            MyNewsPager(pagerState, tabs, newsData, state, settings, compact, selectedTabIndex, onRefresh)
        }
    }
}
