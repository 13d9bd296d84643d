/*
 * Maps any failure from the text-to-speech audio request to one HttpError.UNKNOWN Resource,
 * whatever the throwable's type.
 */
package app.capping

import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector
import app.errors.HttpError

class TextToSpeechErrorHandler() {
    suspend operator fun invoke(collector: FlowCollector<Resource<Any>>, error: Throwable) {
        wn.e.a.e(g.a_2.o("Failed to get text-to-speech audio: ", error))
        collector.emit(Resource.Error(HttpError.UNKNOWN))
    }
}
