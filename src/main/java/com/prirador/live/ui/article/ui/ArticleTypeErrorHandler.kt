package com.prirador.live.ui.article.ui

import to.a_2

internal class ArticleTypeErrorHandler {
    suspend fun handle(throwable: Throwable) {
        // Logs with the throwable attached; nothing is rethrown or emitted.
        a_2.a.e(throwable, "Error in articleState flow")
    }
}
