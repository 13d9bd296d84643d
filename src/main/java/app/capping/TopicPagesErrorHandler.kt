/*
 * Logs a failure while fetching topic pages and emits null instead of a Resource, so collectors
 * must treat null as the failure signal.
 */
package app.capping

import app.logging.AppLogger
import com.prirador.live.data.models.content.TopicVO
import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class TopicPagesErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<TopicVO?, *>?>,
        error: Throwable,
    ) {
        AppLogger.e(error, "Error while fetching topic pages")
        collector.emit(null)
    }
}
