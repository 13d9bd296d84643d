/*
 * Maps a failed unfollow to an error on the caller's flow. Only the throwable's string form is
 * logged, an UnknownHostException becomes NO_INTERNET, and any other throwable becomes UNKNOWN.
 */
package app.capping

import app.errors.ServerError
import app.logging.AppLogger
import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector
import java.net.UnknownHostException

internal class UnfollowTopicErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<*, *>>,
        error: Throwable,
    ) {
        AppLogger.e("Couldn't unfollow topic: $error")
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
