/*
 * Logs a failed widget article fetch with its cause and emits a single generic
 * NetworkError.UNKNOWN to the collector.
 */
package app.capping

import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector
import app.errors.NetworkError
import app.logging.AppLogger

internal suspend fun FlowCollector<Resource<Any, *>>.handleWidgetArticlesError(cause: Throwable) {
    AppLogger.e("Couldn't fetch articles for widget: $cause")
    emit(Resource.Error(NetworkError.UNKNOWN))
}
