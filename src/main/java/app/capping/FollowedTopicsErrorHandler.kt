/*
 * Logs a failed fetch of the followed-topics filter list and emits one Resource.Error, mapping
 * UnknownHostException to NO_INTERNET and any other throwable to UNKNOWN.
 */
package app.capping

import app.errors.ServerError
import com.prirador.shared.domain.model.Resource
import java.net.UnknownHostException
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class FollowedTopicsErrorHandler {
    suspend fun <T> handle(collector: FlowCollector<Resource<T, *>>, error: Throwable) {
        Timber.e("Couldn't fetch followed Topics filter list: $error")
        when (error) {
            is UnknownHostException -> collector.emit(Resource.Error(ServerError.NO_INTERNET))
            else -> collector.emit(Resource.Error(ServerError.UNKNOWN))
        }
    }
}
