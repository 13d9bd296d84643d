/*
 * Emits RequestError.UNKNOWN into the collector, whatever throwable is passed.
 */
package app.capping

import com.prirador.shared.domain.model.Resource
import app.errors.RequestError
import kotlinx.coroutines.flow.FlowCollector

class ErrorEmitFlow {

    suspend fun invoke(collector: FlowCollector<Resource<Nothing, *>>, throwable: Throwable) {
        collector.emit(Resource.Error(RequestError.UNKNOWN))
    }
}
