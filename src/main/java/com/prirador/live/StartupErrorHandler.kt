/*
 * Logs a failure of the app start flow at error level, with its cause appended.
 */
package com.prirador.live

import app.json.JsonUtils
import logging.AppLog

internal class StartupErrorHandler {
    fun handle(cause: Throwable) {
        AppLog.logger.e(JsonUtils.appendCause("Error in appStart flow ", cause))
    }
}
