/*
 * Logs a failure from fetching the followed topics filter list and emits one matching ServerError
 * on the collector. Only UnknownHostException maps to NO_INTERNET; timeouts and other failures
 * become UNKNOWN.
 */
package app.capping

import com.prirador.shared.domain.model.Resource
import app.errors.ServerError
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import java.net.UnknownHostException

object FollowedFilterErrorHandler {

    suspend fun FlowCollector<Resource<*, *>>.handle(ex: Throwable) {
        val sb = "Couldn't fetch followed Topics filter list: "
        Timber.e(sb + ex)

        when (ex) {
            is UnknownHostException -> {
                emit(Resource.Error(ServerError.NO_INTERNET))
            }
            else -> {
                emit(Resource.Error(ServerError.UNKNOWN))
            }
        }
    }
}
