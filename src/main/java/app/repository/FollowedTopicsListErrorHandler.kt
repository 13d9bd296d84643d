/*
 * Logs a failed fetch of the followed-topics list and emits a single error resource to the
 * collector.
 */
package app.repository

import com.prirador.live.data.models.content.TopicsMyNewsResponseVO
import com.prirador.shared.domain.model.Resource
import billing2.ErrorType
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog
import java.net.UnknownHostException

class FollowedTopicsListErrorHandler {
    suspend operator fun invoke(
        flowCollector: FlowCollector<Resource<TopicsMyNewsResponseVO, ErrorType>>,
        throwable: Throwable
    ) {
        AppLog.logger.e("Couldn't fetch followed Topics list: $throwable")
        // Only an UnknownHostException, thrown when the host cannot be resolved, is reported as
        // NO_INTERNET; everything else is UNKNOWN.
        if (throwable is UnknownHostException) {
            flowCollector.emit(Resource.Error(ErrorType.NO_INTERNET))
        } else flowCollector.emit(Resource.Error(ErrorType.UNKNOWN));
    }
}
