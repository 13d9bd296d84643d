/*
 * Writes an error from the authorization state flow to AppLog's error log.
 */
package com.prirador.live

import logging.AppLog

class AuthorizationErrorHandler {
    suspend operator fun invoke(error: Throwable) {
        AppLog.e("Error in authorizationState flow: $error")
    }
}
