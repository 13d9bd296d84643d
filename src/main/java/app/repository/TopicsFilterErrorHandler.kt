/*
 * Logs a failed load of the followed-topics filter list and emits one Error to the collector,
 * either NO_INTERNET or UNKNOWN depending on the throwable.
 */
package app.repository

import billing2.ErrorType
import com.prirador.live.data.models.content.TopicsMyNewsResponseVO
import com.prirador.shared.domain.model.Resource
import java.net.UnknownHostException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

class TopicsFilterErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<TopicsMyNewsResponseVO, ErrorType>>,
        throwable: Throwable
    ) {
        AppLog.logger.e("Couldn't fetch followed Topics filter list: $throwable")
        // Only a host that cannot be resolved counts as offline; timeouts and HTTP failures fall
        // through to UNKNOWN.
        if (throwable is UnknownHostException) {
            collector.emit(Resource.Error(ErrorType.NO_INTERNET))
        } else {
            collector.emit(Resource.Error(ErrorType.UNKNOWN))
        }
    }
}
