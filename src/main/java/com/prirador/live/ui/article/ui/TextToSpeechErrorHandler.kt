/*
 * Logs a text-to-speech flow error as a single message string, so only the throwable's toString
 * appears and no stack trace is attached.
 */
package com.prirador.live.ui.article.ui

import timber.log.Timber

internal class TextToSpeechErrorHandler {
    suspend fun handle(throwable: Throwable) {
        Timber.e("Error in textToSpeechState flow: $throwable")
    }
}
