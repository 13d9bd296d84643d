/*
 * Logs any failure while getting topics and emits one UNKNOWN TopicError, whatever the exception
 * type.
 */
package app.capping

import com.prirador.shared.domain.model.Resource
import app.errors.TopicError
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

object TopicsErrorHandler {
    suspend fun FlowCollector<Resource<*, *>>.handle(ex: Throwable) {
        Timber.e("Couldn't get topics: " + ex)
        emit(Resource.Error(TopicError.UNKNOWN))
    }
}
