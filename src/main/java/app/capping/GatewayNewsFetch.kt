/*
 * Loads the articles shown in widgets through the news gateway, with headers from the widget
 * source's helper, and emits one Resource.
 */
package app.capping

import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector
import app.errors.NetworkError
import app.api.GatewayClientFactory

internal suspend fun FlowCollector<Resource<List<Any>>>.fetchWidgetArticles(source: WidgetSource) {
    val headers = source.repositoryHelper.getGatewayHeaders()
    val newsApiService = GatewayClientFactory.createNewsApiService(headers)
    val response = newsApiService?.getArticlesForWidgets()
    when {
        // A missing service or response is reported as UNKNOWN, as is every non-200 code below.
        response == null -> emit(Resource.Error(NetworkError.UNKNOWN))
        response.code() == 200 -> {
            val body = response.body()
            // Only a 200 can succeed; a null body there becomes EMPTY_RESPONSE.
            if (body != null) {
                emit(Resource.Success(body))
            } else {
                emit(Resource.Error(NetworkError.EMPTY_RESPONSE))
            }
        }
        else -> emit(Resource.Error(NetworkError.UNKNOWN))
    }
}
