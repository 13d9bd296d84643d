/*
 * Logs a failed topic follow and emits one Error to the collector, telling a missing network apart
 * from every other failure.
 */
package app.repository

import billing2.ErrorType
import com.prirador.shared.domain.model.Resource
import java.net.UnknownHostException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

class FollowTopicErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<Unit, ErrorType>>,
        throwable: Throwable
    ) {
        AppLog.logger.e("Couldn't follow topic: $throwable")
        // An UnknownHostException means a host name could not be resolved, and it is taken as no
        // internet.
        if (throwable is UnknownHostException) {
            collector.emit(Resource.Error(ErrorType.NO_INTERNET))
        } else {
            collector.emit(Resource.Error(ErrorType.UNKNOWN))
        }
    }
}
