/*
 * Logs a failed author fetch together with the requested author id, then emits one generic
 * AuthorError.UNKNOWN to the collector.
 */
package app.capping

import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector
import app.errors.AuthorError
import app.logging.AppLogger

internal suspend fun FlowCollector<Resource<Any, *>>.handleAuthorError(authorId: String, cause: Throwable) {
    AppLogger.e("Couldn't fetch author with id $authorId: $cause")
    emit(Resource.Error(AuthorError.UNKNOWN))
}
