/*
 * Logs a swipe ad flow failure with the throwable appended as text.
 */
package com.prirador.live

import logging.AppLog

internal fun handleSwipeAdError(throwable: Throwable) {
    AppLog.logger.e("Error in swipeAd flow: " + throwable)
}
