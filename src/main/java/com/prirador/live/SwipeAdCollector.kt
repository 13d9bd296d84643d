/*
 * Applies the swipe ad URL from the subscription manager's state each time it changes, including
 * changes to null.
 */
package com.prirador.live

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged

// ── SwipeAd ───────────────────────────────────────────────────────────────────

internal suspend fun collectSwipeAd(activity: MainActivity) {
    // If an upstream error occurs, it is logged and the flow ends, so later URL changes are no
    // longer applied.
    activity.subscriptionManager.state
        .mapSwipeAd()
        .distinctUntilChanged()
        .catch { throwable -> handleSwipeAdError(throwable) }
        .collect { url -> activity.applySwipeAd(url) }
}
