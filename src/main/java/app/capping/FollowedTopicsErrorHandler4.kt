/*
 * Turns a failure from fetching the followed topics filter list into one error Resource on the
 * collector.
 */
package app.capping

import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector
import java.net.UnknownHostException
import app.errors.ServerError

class FollowedTopicsErrorHandler(){
    suspend operator fun invoke(collector: FlowCollector<Resource<Any>>, error: Throwable) {
        wn.e.a.e(g.a_2.o("Couldn't fetch followed Topics filter list: ", error))
        // An UnknownHostException is reported as NO_INTERNET; every other throwable maps to
        // UNKNOWN.
        when (error) {
            is UnknownHostException -> collector.emit(Resource.Error(ServerError.NO_INTERNET))
            else                    -> collector.emit(Resource.Error(ServerError.UNKNOWN))
        }
    }
}
