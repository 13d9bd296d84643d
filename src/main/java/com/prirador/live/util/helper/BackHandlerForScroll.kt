package com.prirador.live.util.helper

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch

/**
 * A press first scrolls back to the top; only a press already at the top calls onClick. Disabled
 * by default.
 */
@Composable
fun BackHandlerForScroll(
    state: LazyListState,
    enabled: Boolean = false,
    onClick: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    BackHandler(enabled) {
        // Index 0 with a partial offset still counts as scrolled.
        if (state.firstVisibleItemIndex <= 0 && state.firstVisibleItemScrollOffset <= 0) {
            // On top of list, do the default action
            onClick()
        } else {
            // Not top of list, scroll to the top of the list
            scope.launch {
                // Suspends, so it runs in the remembered scope.
                state.animateScrollToItem(0)
            }
        }
    }
}

@Composable
fun BackHandlerForGridScroll(
    state: LazyGridState,
    enabled: Boolean = false,
    onClick: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    BackHandler(enabled) {
        if (state.firstVisibleItemIndex <= 0 && state.firstVisibleItemScrollOffset <= 0) {
            // On top of list, do the default action
            onClick()
        } else {
            // Not top of list, scroll to the top of the list
            scope.launch {
                state.animateScrollToItem(0)
            }
        }
    }
}
