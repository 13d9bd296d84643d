/*
 * Writes failures of the login-state flow to the app error log.
 */
package com.prirador.live.ui.article.ui

import logging.AppLog

object AuthorizationErrorLogger {

    fun log(throwable: Throwable) {
        AppLog.logger.e("Error in authorizationState flow: $throwable")
    }
}
