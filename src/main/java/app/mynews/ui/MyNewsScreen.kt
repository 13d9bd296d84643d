/*
 * Builds the My News screen: a tab row above a horizontal pager, inside pull-to-refresh and a
 * snackbar host. The selected tab is kept as a string resource id in selectedTab. Two effects keep
 * it and the pager page in step: one scrolls the pager when a tab is chosen, and one adopts the
 * page a swipe settles on. A third effect reloads data and picks the tab again when the login
 * state flips, and a fourth passes the current page and followed topics to the topics view model.
 * Narrow, tablet or crowded layouts get a scrollable row whose indicator skips each tab's start
 * padding; otherwise a fixed row puts the indicator under the measured width of the selected
 * title.
 */
package app.mynews.ui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.article.state.ArticlesViewModel
import app.mynews.MyNewsTab
import app.topic.TopicsViewModel
import app.ui.components.HMGPullToRefreshContainer
import util.rememberScreenUiParams
import auth.AuthorizationViewModel
import com.prirador.live.R
import theme.accent
import theme.dimensions
import theme.divider
import theme.screenBackground
import theme.secondaryText
import theme.tabSelected
import theme.tabUnselected
import ui.common.compose.HbSnackbarContainer

/**
 * Main content entry point for the "My News" screen.
 * Hosts the tab layout, handles synchronization between the pager and tabs,
 * and manages the pull-to-refresh container.
 *
 * @param topicsViewModel ViewModel managing topics data.
 * @param articlesViewModel ViewModel managing articles data.
 * @param authorizationViewModel ViewModel providing the login state.
 * @param onNavigateToLogin Callback to navigate to the login screen when auth is required.
 */
@Composable
fun MyNewsScreen(
    topicsViewModel: TopicsViewModel,
    articlesViewModel: ArticlesViewModel,
    authorizationViewModel: AuthorizationViewModel,
    onNavigateToLogin: () -> Unit,
) {
    val context = LocalContext.current
    // Collected with lifecycle awareness, so updates pause while the screen is below the started
    // state; topicsState.value is read below for followed topics and the refresh flag.
    val topicsState = topicsViewModel.stateFlow.collectAsStateWithLifecycle()

    // A null followed list becomes empty, so the page-loading effect below always gets a non-null
    // key.
    val followedTopics = topicsState.value.followedFilterTopics ?: emptyList()

    val authState = authorizationViewModel.uiStateFlow.collectAsStateWithLifecycle()
    val isLoggedIn = authState.value.isLoggedIn

    val snackbarHostState = remember { SnackbarHostState() }
    // Queried on every recomposition; the result is an effect key, and Compose compares keys with
    // equals, so a new but equal list does not restart the effects.
    val tabValues = topicsViewModel.getAvailableTabs(context)
    val screenUiParams = rememberScreenUiParams()
    val pagerState = rememberPagerState(pageCount = { tabValues.size })
    // Stores the tab's string resource id rather than a page index, saved across configuration
    // changes, so the choice follows the tab when tabValues changes and the effects map it back to
    // a page; starts on the reports tab.
    var selectedTab by rememberSaveable { mutableIntStateOf(MyNewsTab.REPORTS.titleRes) }
    // Plain remember, set to the login state seen at first composition, so the auth effect does
    // nothing on its first run and acts only on a real change.
    var previousAuthState by remember { mutableStateOf(isLoggedIn) }

    // Sync the pager when selectedTab changes
    LaunchedEffect(
        key1 = selectedTab,
        key2 = tabValues,
    ) {
        // An id not in tabValues gives -1 and falls back to page 0; for example, tabs [A, B, C]
        // with selectedTab B scroll to page 1.
        val index = tabValues.indexOf(selectedTab)
        val safeIndex = if (index < 0) 0 else index
        // Skips a redundant animation when the page already matches, as after a swipe that the
        // second effect has just turned into selectedTab.
        if (pagerState.currentPage != safeIndex) {
            pagerState.animateScrollToPage(safeIndex)
        }
    }

    // Sync selectedTab when the pager settles on a new page
    LaunchedEffect(
        key1 = pagerState.currentPage,
        key2 = pagerState.isScrollInProgress,
        key3 = tabValues,
    ) {
        // Keyed on isScrollInProgress so this reruns when a scroll ends; pages passed during an
        // animated scroll are skipped, so they never overwrite the tab the user tapped.
        if (!pagerState.isScrollInProgress) {
            // A page beyond the current tab list leaves selectedTab unchanged.
            val targetTab = tabValues.getOrNull(pagerState.currentPage) ?: return@LaunchedEffect
            if (selectedTab != targetTab) {
                selectedTab = targetTab
            }
        }
    }

    // Reload the tabs when the login state changes and select the tab at the current page
    LaunchedEffect(key1 = isLoggedIn) {
        // The reload runs only when the value differs from the last one handled.
        if (previousAuthState != isLoggedIn) {
            topicsViewModel.loadInitialData(context)
            // Reads the tab list again after loadInitialData, so the tab picked below comes from
            // that fresh list rather than the tabValues captured by this composition.
            val newTabValues = topicsViewModel.getAvailableTabs(context)
            // Recorded before the early return below, so the change counts as handled even if no
            // tab is found.
            previousAuthState = isLoggedIn
            // Keeps the pager where it is and selects whatever tab now sits on that page; for
            // example, on page 1 with a new list [A, D, B] the selection becomes D. If the page is
            // past the new list, selection stays, and the first effect falls back to page 0 when
            // that id is gone.
            val currentTab = newTabValues.getOrNull(pagerState.currentPage) ?: return@LaunchedEffect
            selectedTab = currentTab
        }
    }

    // Load the news for the current page
    LaunchedEffect(key1 = pagerState.currentPage, key2 = followedTopics) {
        // Reruns whenever the page or the followed list changes, and passes the page index, not
        // the resource id.
        topicsViewModel.updateSubscribedTopics(context, pagerState.currentPage, followedTopics)
    }

    HbSnackbarContainer(snackbarHostState = snackbarHostState) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.screenBackground),
        ) {
            // A width of 400 dp or less counts as small: a 411 dp phone with three tabs gets the
            // fixed row, while a 360 dp phone or a fourth tab switches to the scrollable row.
            val isSmallScreen = LocalConfiguration.current.screenWidthDp <= 400
            // Fixed tabs only for up to three tabs on wide, non-tablet screens
            val useFixedTabs = !screenUiParams.isTablet && tabValues.size <= 3 && !isSmallScreen
            val index = tabValues.indexOf(selectedTab)
            // Same page-0 fallback as the first effect, so the rows and the pager agree when
            // selectedTab is not in the list.
            val selectedTabIndex = if (index < 0) 0 else index

            if (useFixedTabs) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // In the fixed row each tab takes an equal share of the width through weight,
                    // and the indicator is sized to the selected title rather than the whole tab.
                    TabRow(
                        selectedTabIndex = selectedTabIndex,
                        modifier = Modifier.padding(
                            start = MaterialTheme.dimensions.paddingLarge,
                            top = 4.dp,
                            end = MaterialTheme.dimensions.paddingLarge,
                        ),
                        backgroundColor = MaterialTheme.colors.screenBackground,
                        contentColor = MaterialTheme.colors.accent,
                        indicator = { tabPositions ->
                            if (selectedTabIndex >= 0 && selectedTabIndex < tabPositions.size) {
                                // Titles are resolved here because the indicator modifier measures
                                // text and needs strings; their order matches tabValues, so
                                // selectedTabIndex picks the right one.
                                val tabTitles = tabValues.map { stringResource(it) }
                                TabRowDefaults.Indicator(
                                    modifier = Modifier.textCenteredIndicatorOffset(
                                        tabPositions,
                                        selectedTabIndex,
                                        tabTitles,
                                    ),
                                    color = MaterialTheme.colors.accent,
                                )
                            }
                        },
                        divider = {},
                        tabs = {
                            tabValues.forEachIndexed { tabIndex, tabRes ->
                                Tab(
                                    selected = selectedTab == tabRes,
                                    onClick = { selectedTab = tabRes },
                                    modifier = Modifier.weight(1f),
                                    selectedContentColor = MaterialTheme.colors.accent,
                                    unselectedContentColor = MaterialTheme.colors.secondaryText,
                                ) {
                                    val isSelected = selectedTab == tabRes
                                    // The first title hugs the start, the last the end and the
                                    // rest are centered, matching the offsets
                                    // textCenteredIndicatorOffset computes so the indicator lines
                                    // up with the text; with a single tab, index 0 matches first
                                    // and it aligns to the start.
                                    val alignment = when (tabIndex) {
                                        0 -> Alignment.CenterStart
                                        tabValues.lastIndex -> Alignment.CenterEnd
                                        else -> Alignment.Center
                                    }
                                    Box(
                                        modifier = Modifier.fillMaxWidth(),
                                        contentAlignment = alignment,
                                    ) {
                                        Text(
                                            text = stringResource(tabRes),
                                            modifier = Modifier.padding(
                                                top = MaterialTheme.dimensions.paddingMedium,
                                                bottom = MaterialTheme.dimensions.paddingMedium,
                                            ),
                                            color = if (isSelected) {
                                                MaterialTheme.colors.accent
                                            } else {
                                                MaterialTheme.colors.secondaryText
                                            },
                                            maxLines = 1,
                                            style = if (isSelected) {
                                                MaterialTheme.typography.tabSelected
                                            } else {
                                                MaterialTheme.typography.tabUnselected
                                            },
                                        )
                                    }
                                }
                            }
                        },
                    )
                    // Drawn here instead of through the row's divider slot, which is emptied
                    // above, so it spans the full width outside the row's horizontal padding.
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colors.divider,
                    )
                }
            } else {
                // In the scrollable row, edgePadding sits before the first tab and each tab adds
                // its own start padding from tabStartPadding.
                ScrollableTabRow(
                    selectedTabIndex = selectedTabIndex,
                    modifier = Modifier.padding(top = 4.dp),
                    backgroundColor = MaterialTheme.colors.screenBackground,
                    contentColor = MaterialTheme.colors.accent,
                    edgePadding = MaterialTheme.dimensions.paddingLarge,
                    indicator = { tabPositions ->
                        TabRowDefaults.Indicator(
                            modifier = Modifier.paddedTabIndicatorOffset(
                                selectedTabIndex,
                                tabPositions[selectedTabIndex],
                            ),
                        )
                    },
                    divider = {},
                    tabs = {
                        tabValues.forEachIndexed { tabIndex, tabRes ->
                            Tab(
                                selected = selectedTabIndex == tabIndex,
                                onClick = { selectedTab = tabRes },
                                modifier = Modifier.padding(start = tabStartPadding(tabIndex)),
                                selectedContentColor = MaterialTheme.colors.accent,
                                unselectedContentColor = MaterialTheme.colors.secondaryText,
                            ) {
                                val isSelected = selectedTab == tabRes
                                Text(
                                    text = stringResource(tabRes),
                                    modifier = Modifier.padding(
                                        top = MaterialTheme.dimensions.paddingMedium,
                                        bottom = MaterialTheme.dimensions.paddingMedium,
                                    ),
                                    color = if (isSelected) {
                                        MaterialTheme.colors.accent
                                    } else {
                                        MaterialTheme.colors.secondaryText
                                    },
                                    maxLines = 1,
                                    style = if (isSelected) {
                                        MaterialTheme.typography.tabSelected
                                    } else {
                                        MaterialTheme.typography.tabUnselected
                                    },
                                )
                            }
                        }
                    },
                )
            }

            HMGPullToRefreshContainer(
                refreshing = topicsState.value.isRefreshing,
                onRefresh = { topicsViewModel.refresh(context) },
            ) {
                // One page per entry in tabValues, as set in rememberPagerState; the whole pager
                // sits inside the pull-to-refresh container, so a pull works on any page.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxWidth(),
                ) { page ->
                    when (tabValues[page]) {
                        // Pages are chosen by the resource id at that index, so screens move with
                        // their tabs if tabValues is reordered. The boolean tells each screen
                        // whether its tab is the selected one, which can differ from the page on
                        // display mid-swipe. The lambda sets selectedTab to the recent-topics
                        // resource; the first effect then scrolls there, or to page 0 if that id
                        // is not in tabValues.
                        MyNewsTab.REPORTS.titleRes -> MyNewsOverviewScreen(
                            topicsViewModel,
                            articlesViewModel,
                            isLoggedIn,
                            selectedTab == MyNewsTab.REPORTS.titleRes,
                            { selectedTab = R.string.my_news_tab_recent_topics },
                            onNavigateToLogin,
                        )

                        MyNewsTab.MY_TOPICS.titleRes -> MyNewsFollowedTopicsScreen(
                            screenUiParams,
                            topicsViewModel,
                            selectedTab == MyNewsTab.MY_TOPICS.titleRes,
                            { selectedTab = R.string.my_news_tab_recent_topics },
                            onNavigateToLogin,
                        )

                        // Its callback jumps to the all-topics resource in the same way; any id
                        // that matches none of the three branches shows the all-topics screen.
                        MyNewsTab.RECENT_TOPICS.titleRes -> MyNewsHotTopicsScreen(
                            topicsViewModel,
                            { selectedTab = R.string.my_news_tab_all_topics },
                            selectedTab == MyNewsTab.RECENT_TOPICS.titleRes,
                            onNavigateToLogin,
                        )

                        else -> MyNewsAllTopicsScreen(
                            screenUiParams,
                            topicsViewModel,
                            selectedTab == MyNewsTab.ALL_TOPICS.titleRes,
                            onNavigateToLogin,
                        )
                    }
                }
            }
        }
    }
}

/** Start padding of a scrollable tab; the first tab uses a smaller one. */
private fun tabStartPadding(position: Int): Dp {
    // The first tab gets paddingSmall because the row's edgePadding already comes before it; every
    // later tab gets paddingLarge.
    if (position == 0) {
        return MaterialTheme.dimensions.paddingSmall
    }
    return MaterialTheme.dimensions.paddingLarge
}

/** Tab indicator offset that leaves out the start padding of the selected tab. */
private fun Modifier.paddedTabIndicatorOffset(
    selectedTabIndex: Int,
    currentTabPosition: TabPosition,
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        // Name and value shown for this modifier in the layout inspector.
        name = "tabIndicatorOffset"
        value = currentTabPosition
    },
) {
    // The width shrinks by the same start padding the tab was given, so the indicator covers only
    // the tab's content; the change between tabs animates over 250 ms.
    val currentTabWidth by animateDpAsState(
        targetValue = currentTabPosition.width - tabStartPadding(selectedTabIndex),
        animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing),
    )
    // Shifted right by that padding: for a tab at left L with start padding P and width W, the
    // indicator spans L+P to L+W.
    val indicatorOffset by animateDpAsState(
        targetValue = currentTabPosition.left + tabStartPadding(selectedTabIndex),
        animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing),
    )
    // Pinned to the bottom start of the full width, then moved by the animated offset; the offset
    // lambda reads the animated value at placement.
    fillMaxWidth()
        .wrapContentSize(Alignment.BottomStart)
        .offset { IntOffset(indicatorOffset.roundToPx(), 0) }
        .width(currentTabWidth)
}

/**
 * Places the tab indicator under the title text of the selected tab:
 * left-aligned for the first tab, right-aligned for the last and centered otherwise.
 */
@Composable
fun Modifier.textCenteredIndicatorOffset(
    tabPositions: List<TabPosition>,
    selectedTabIndex: Int,
    tabTitles: List<String>,
): Modifier = composed {
    // An out-of-range index returns a plain Modifier, leaving the indicator unpositioned.
    if (selectedTabIndex < 0 || selectedTabIndex >= tabPositions.size) {
        return@composed Modifier
    }
    val currentTabPosition = tabPositions[selectedTabIndex]
    val density = LocalDensity.current
    // Measures text outside layout; the width is remembered per title list, index and style, and
    // is measured again only when one of these changes.
    val textMeasurer = rememberTextMeasurer()
    // Measured with the selected style because the indicator sits under the selected tab, whose
    // Text uses tabSelected.
    val textStyle = MaterialTheme.typography.tabSelected
    val textWidth = remember(tabTitles, selectedTabIndex, textStyle) {
        val title = tabTitles.getOrNull(selectedTabIndex) ?: ""
        with(density) {
            // One line with ellipsis, like the tab Text, then converted from pixels to dp with the
            // current density.
            textMeasurer.measure(
                text = AnnotatedString(title),
                style = textStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            ).size.width.toDp()
        }
    }

    val lastIndex = tabTitles.lastIndex
    // Offset of the text inside the tab, mirroring the Box alignment in the fixed row: 0 for the
    // first tab, all the free space for the last, half of it otherwise. Example: a 120 dp tab
    // holding 80 dp of text gets 0, 40 or 20 dp.
    val textOffset = when (selectedTabIndex) {
        0 -> 0.dp
        // Clamped at zero when the text is wider than the tab.
        lastIndex -> (currentTabPosition.width - textWidth).coerceAtLeast(0.dp)
        else -> ((currentTabPosition.width - textWidth) / 2).coerceAtLeast(0.dp)
    }

    // Never wider than the tab: 150 dp of text in a 120 dp tab gives a 120 dp indicator.
    val indicatorWidth = if (textWidth > currentTabPosition.width) currentTabPosition.width else textWidth

    // When clamped, the indicator fills the tab and starts at its left edge. Otherwise
    // indicatorWidth equals textWidth, the correction term is zero, and the left edge is the tab's
    // left plus textOffset, e.g. 100 + 20 = 120 dp for a middle tab.
    val indicatorLeft = if (indicatorWidth >= currentTabPosition.width) {
        (currentTabPosition.width - indicatorWidth) / 2 + currentTabPosition.left
    } else {
        currentTabPosition.left + textOffset - (indicatorWidth - textWidth) / 2
    }

    // The left edge and width animate separately over 250 ms, so the indicator slides and resizes
    // between titles of different length.
    val animatedLeft by animateDpAsState(
        targetValue = indicatorLeft,
        animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing),
        label = "indicatorLeft",
    )
    val animatedWidth by animateDpAsState(
        targetValue = indicatorWidth,
        animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing),
        label = "indicatorWidth",
    )
    // Same placement as paddedTabIndicatorOffset: bottom start of the full width, moved by the
    // animated left and sized to the animated width.
    fillMaxWidth()
        .wrapContentSize(Alignment.BottomStart)
        .offset { IntOffset(animatedLeft.roundToPx(), 0) }
        .width(animatedWidth)
}
