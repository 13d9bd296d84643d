/*
 * Logs why loading articles failed, then emits a single generic ArticleError.UNKNOWN to the
 * collecting flow.
 */
package app.capping

import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector
import app.errors.ArticleError
import app.logging.AppLogger

internal suspend fun FlowCollector<Resource<Any>>.handleArticlesError(cause: Throwable) {
    AppLogger.e("Couldn't get articles: $cause")
    emit(Resource.Error(ArticleError.UNKNOWN))
}
