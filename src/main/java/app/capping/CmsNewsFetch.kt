/*
 * Posts a list of CMS ids to the news gateway and emits either the mapped news items or one
 * ArticleError. Headers and the data stage come from the store's inner repository, the request
 * body from the store's JSON helper, and each article's conversion from its type mapper.
 */
package app.capping

import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.news.NewsItemType
import kotlinx.coroutines.flow.FlowCollector
import app.errors.ArticleError
import app.api.GatewayClientFactory

internal suspend fun FlowCollector<Resource<List<NewsItemType>>>.fetchCmsNews(
    cmsIds: List<String>,
    repository: ArticleCacheStore
) {
    // An empty id list is rejected before any headers or client are built, so no request is sent.
    if (cmsIds.isEmpty()) {
        emit(Resource.Error(ArticleError.CMS_IDS_EMPTY))
        return
    }
    val headers = repository.repository.getGatewayHeaders()
    val newsApiService = GatewayClientFactory.createNewsApiService(headers)
    val gatewayDataStage = repository.repository.getGatewayDataStage()
    // If the factory returns no service, the call is skipped and response stays null, which the
    // first branch reports as UNKNOWN.
    val response = newsApiService?.postArticlesForCmsIds(
        repository.createJsonRequestBody(cmsIds, "cms-ids"),
        gatewayDataStage
    )
    when {
        response == null -> emit(Resource.Error(ArticleError.UNKNOWN))
        !response.isSuccessful -> emit(Resource.Error(ArticleError.UNKNOWN))
        else -> {
            val articles = response.body()
            if (articles.isNullOrEmpty()) {
                emit(Resource.Error(ArticleError.NO_ARTICLE))
            } else {
                // mapNotNull drops any article the mapper returns null for, so a non-empty body
                // can still end as an empty success list.
                emit(Resource.Success(articles.mapNotNull { article ->
                    repository.typeMapper.toNewsItemType(article)
                }))
            }
        }
    }
}
