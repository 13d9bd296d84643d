package com.prirador.live.ui.article.ui

import to.a_2

internal class TextToSpeechErrorHandler {
    suspend fun handle(throwable: Throwable) {
        // Only logs the throwable; nothing is rethrown, so collection ends quietly.
        a_2.a.e("Error in textToSpeechState flow: $throwable")
    }
}
