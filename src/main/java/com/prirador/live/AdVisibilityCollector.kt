/*
 * Sends every subscription state emission from the ad controller to an AdVisibilityHandler.
 */
package com.prirador.live

internal suspend fun collectAdVisibility(activity: MainActivity) {
    activity.adController.subscriptionStateFlow.collect(AdVisibilityHandler(activity))
}
