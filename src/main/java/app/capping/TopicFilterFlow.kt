/*
 * Uses the last path segment of a URL as a topic and loads it through GatewayNewsTypeFlow on the
 * IO dispatcher. It then emits the first resulting Resource, or a MISSING_QUERY_PARAMETER error
 * when no topic is found.
 */
package app.capping

import android.net.Uri
import app.errors.RequestError
import app.topic2.DelegatingFlow
import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

internal class TopicFilterFlow(
    private val url: String,
    private val repository: ContentCacheRepository,
) {
    suspend fun <T> collectInto(collector: FlowCollector<Resource<T>>) {
        // A parse failure, a URL with no path segments or a blank last segment all give null; for
        // example, a URL whose path ends in /topics/sports yields sports.
        val redirect = try {
            Uri.parse(url)
        } catch (e: Throwable) {
            null
        }?.pathSegments?.lastOrNull()?.takeUnless { it.isBlank() }

        val result = if (redirect != null) {
            DelegatingFlow(GatewayNewsTypeFlow(topic = redirect, repository = repository))
                .flowOn(Dispatchers.IO)
                .catch(ErrorEmitFlow())
                .first()
        } else {
            Resource.Error(error = RequestError.MISSING_QUERY_PARAMETER)
        }
        collector.emit(result)
    }
}
