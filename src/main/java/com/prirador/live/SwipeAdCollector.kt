package com.prirador.live

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged

// ── SwipeAd ───────────────────────────────────────────────────────────────────

internal suspend fun collectSwipeAd(activity: MainActivity) {
    MainActivity.getSubscriptionOf(activity).rentezaState
        .mapSwipeAd()
        .distinctUntilChanged()
        .catch { throwable -> handleSwipeAdError(throwable) }
        .collect { url -> MainActivity.forwardSwipeAd(activity, url) }
}
