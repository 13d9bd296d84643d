/*
 * Writes an error from the consent-process flow to AppLog's error log.
 */
package com.prirador.live

import logging.AppLog

class ConsentErrorHandler {
    suspend operator fun invoke(error: Throwable) {
        AppLog.e("Error in isConsentProcessRunning flow: $error")
    }
}
