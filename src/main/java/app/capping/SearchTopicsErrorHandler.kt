/*
 * Maps a failed topic search to an error on the caller's flow. The throwable is logged with its
 * stack, an UnknownHostException is reported as NO_INTERNET, and every other throwable as UNKNOWN.
 */
package app.capping

import app.errors.ServerError
import app.logging.AppLogger
import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector
import java.net.UnknownHostException

internal class SearchTopicsErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<*, *>>,
        error: Throwable,
    ) {
        AppLogger.e(error, "Couldn't fetch topic search results")
        when (error) {
            is UnknownHostException -> {
                collector.emit(Resource.Error(ServerError.NO_INTERNET))
            }
            else -> {
                collector.emit(Resource.Error(ServerError.UNKNOWN))
            }
        }
    }
}
