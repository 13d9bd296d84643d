/*
 * Logs a failed consent flag flow at error level, with its cause appended.
 */
package com.prirador.live

import app.json.JsonUtils
import logging.AppLog

internal class FlagErrorHandler {
    fun handle(cause: Throwable) {
        AppLog.logger.e(JsonUtils.appendCause("error: ", cause))
    }
}
