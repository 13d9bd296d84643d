/*
 * Turns any throwable into a single RequestError.UNKNOWN emission, ignoring its type and message.
 */
package app.capping

import app.errors.RequestError
import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class UnknownErrorEmitter {
    suspend fun <T> emit(collector: FlowCollector<Resource<T, *>>, error: Throwable) {
        collector.emit(Resource.Error(error = RequestError.UNKNOWN))
    }
}
