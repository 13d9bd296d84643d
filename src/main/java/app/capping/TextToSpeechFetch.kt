/*
 * Requests text-to-speech audio for the given text through the gateway API and emits one Resource:
 * the first audio entry on success, or an HttpError. The client is built from the repository's
 * gateway headers, and a missing client or a missing response gives UNKNOWN. Codes 401, 404 and
 * 500 get their own errors, and any other code gives UNKNOWN.
 */
package app.capping

import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector
import app.errors.HttpError
import app.api.GatewayClientFactory

class TextToSpeechFetch(private val text: String, private val repository: ContentCacheRepository) {
    suspend operator fun invoke(collector: FlowCollector<Resource<Any>>) {
        val gatewayClient = GatewayClientFactory
        val headers = repository.repositoryHelper.getGatewayHeaders()
        val gatewayApi = gatewayClient.create(headers)
        if (gatewayApi == null) {
            collector.emit(Resource.Error(HttpError.UNKNOWN))
        }
        else {
            val response = gatewayApi.getAudioHub(text = text)
            if (response == null) {
                collector.emit(Resource.Error(HttpError.UNKNOWN))
                // The early return lets response be used as non-null in the when below.
                return
            }
            when(response.code()) {
                200            -> {
                    val speech = response.body()
                    if (speech == null) collector.emit(Resource.Error(HttpError.EMPTY))
                    else {
                        // A 200 with no body or with an empty audio list is EMPTY; otherwise only
                        // the first audio is emitted and any later entries are dropped.
                        if (speech.audios.isEmpty()) collector.emit(Resource.Error(HttpError.EMPTY))
                        else collector.emit(Resource.Success(speech.audios.first()))
                    }
                }
                401       -> collector.emit(Resource.Error(HttpError.UNAUTHORIZED))
                404          -> collector.emit(Resource.Error(HttpError.NOT_FOUND))
                500  -> collector.emit(Resource.Error(HttpError.INTERNAL_SERVER_ERROR))
                else                    -> collector.emit(Resource.Error(HttpError.UNKNOWN))
            }
        }
    }
}
