/*
 * Fetches articles for a list of CMS ids through MyNewsApi and emits one Resource per call: an
 * error for an empty id list, a missing API or an unsuccessful response, otherwise the parsed
 * items.
 */
package app.repository

import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.news.NewsItemType
import app.mynews.network.MyNewsApi
import billing2.ArticlesErrorType
import kotlinx.coroutines.flow.FlowCollector

class ArticlesLoader(val cmsIds: List<Int>, val repository: ContentRepository) {
    suspend operator fun invoke(flowCollector: FlowCollector<Resource<List<NewsItemType>, ArticlesErrorType>>) {
        if (cmsIds.isEmpty()) {
            flowCollector.emit(Resource.Error(ArticlesErrorType.CMS_IDS_EMPTY))
            return
        }

        val api: MyNewsApi? = MyNewsApi.createApi(repository.repositoryHelper.getGatewayHeaders())
        // the data stage is read even when no API could be created
        val gatewayDataStage = repository.repositoryHelper.getGatewayDataStage()
        val response = api
            ?.getArticlesForCmsIds(
                repository.buildJsonRequestBody(cmsIds, "cms-ids"),
                gatewayDataStage
            )

        // A successful non-empty body becomes Success after mapNotNull drops items the parser maps
        // to null, so three items with one unparseable yield a list of two; a null or empty body
        // gives NO_ARTICLE.
        if (response?.isSuccessful == true) {
            response.body()?.takeIf { it.isNotEmpty() }?.let {
                flowCollector.emit(Resource.Success(it.mapNotNull (repository.getNewsItemParser()::toNewsItemType)))
            } ?: flowCollector.emit(Resource.Error(ArticlesErrorType.NO_ARTICLE))
        } else flowCollector.emit(Resource.Error(ArticlesErrorType.UNKNOWN))
    }
}
