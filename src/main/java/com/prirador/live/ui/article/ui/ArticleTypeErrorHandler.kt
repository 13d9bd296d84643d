/*
 * Logs an article state flow error with its stack trace through Timber.
 */
package com.prirador.live.ui.article.ui

import timber.log.Timber

internal class ArticleTypeErrorHandler {
    suspend fun handle(throwable: Throwable) {
        Timber.e(throwable, "Error in articleState flow")
    }
}
