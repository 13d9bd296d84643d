/*
 * Logs a failure while loading the followed-topics filter list and emits one ServerError.
 */
package app.capping

import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector
import app.errors.ServerError
import app.logging.AppLogger

import java.net.UnknownHostException

internal suspend fun FlowCollector<Resource<Any>>.handleFollowedTopicsError2(cause: Throwable) {
    AppLogger.e("Couldn't fetch followed Topics filter list: $cause")
    // An UnknownHostException, thrown when the host name can't be resolved, becomes NO_INTERNET;
    // any other cause becomes UNKNOWN.
    when (cause) {
        is UnknownHostException -> emit(Resource.Error(ServerError.NO_INTERNET))
        else -> emit(Resource.Error(ServerError.UNKNOWN))
    }
}
