/*
 * Wraps three article endpoints of ArticleApi as cold flows that each emit one Resource, either
 * Success or a typed error enum, and run upstream on Dispatchers.IO. Network items pass through
 * newsItemMapper, which may return null. Exceptions thrown upstream are caught and turned into
 * error values, with IOException becoming a network error where the error type has one.
 * getArticles also reads the data stage from preferences on every collection and sends it with the
 * request.
 */
package com.prirador.shared.data.repository

import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.mapper.Mapper
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.article.ArticleError
import com.prirador.shared.domain.model.article.ArticleGiveawayError
import com.prirador.shared.domain.model.article.ArticleGiveawayLink
import com.prirador.shared.domain.model.meta.GatewayError
import com.prirador.shared.domain.model.news.NewsItemType
import com.prirador.shared.domain.repository.ArticleRepository
import com.prirador.shared.network.api.ArticleApi
import com.prirador.shared.network.model.news.NewsItem
import com.prirador.shared.network.toJsonRequestBody
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response

class ArticleRepositoryImpl(
    private val articleApi: ArticleApi,
    private val newsItemMapper: Mapper<NewsItem, NewsItemType>,
    private val preferencesDataSource: PreferencesDataSource,
) : ArticleRepository {

    override fun getArticleByToken(
        token: String,
    ): Flow<Resource<NewsItemType, ArticleGiveawayError>> = flow {
        // This call returns the DTO without a Response wrapper, so any failure in it arrives as an
        // exception handled by the catch below.
        val newsItemDto: NewsItem = articleApi.getArticleForGiveawayToken(token = token)
        val newsItem: NewsItemType? = newsItemMapper.map(
            value = newsItemDto,
        )
        // A null from the mapper means the DTO could not be converted, which is reported as
        // PARSING_ERROR rather than thrown.
        newsItem?.let {
            emit(Resource.Success(value = it))
        } ?: emit(Resource.Error(error = ArticleGiveawayError.PARSING_ERROR))
    }.catch { exception ->
        val error = when (exception) {
            is IOException -> ArticleGiveawayError.NETWORK
            else -> ArticleGiveawayError.UNKNOWN
        }
        emit(Resource.Error(error = error))
    }.flowOn(context = Dispatchers.IO)

    override fun getArticles(
        cmsIds: List<Int>,
    ): Flow<Resource<List<NewsItemType>, ArticleError>> = flow {
        // An empty list never reaches the network, and return@flow ends the flow after this single
        // error.
        if (cmsIds.isEmpty()) {
            emit(value = Resource.Error(error = ArticleError.CMS_IDS_EMPTY))
            return@flow
        }

        // JSON body of the form { "cms-ids": [ ... ] }
        val requestJson = JsonObject()
        val cmsIdsJson = JsonArray()
        for (cmsId in cmsIds) {
            cmsIdsJson.add(JsonPrimitive(cmsId))
        }
        requestJson.add(CMS_IDS_KEY, cmsIdsJson)
        val request = requestJson.toJsonRequestBody()

        // The stage is read again on each collection, so a changed preference applies to the next
        // call.
        val dataStage: String = preferencesDataSource.getDataStage()
        val response: Response<List<NewsItem>> = articleApi.getArticlesForCmsIds(
            body = request,
            dataStageQueryParam = dataStage
        )

        if (response.isSuccessful) {
            val dto: List<NewsItem>? = response.body()
            // A null body and an empty list both end up as NO_ARTICLE.
            if (!dto.isNullOrEmpty()) {
                // mapNotNull drops items that fail to map: 3 DTOs with one unmappable give a
                // Success of 2, and if all fail the result is a Success with an empty list.
                val news = dto.mapNotNull { newsItemDto ->
                    newsItemMapper.map(value = newsItemDto)
                }
                emit(value = Resource.Success(value = news))
            } else {
                emit(value = Resource.Error(error = ArticleError.NO_ARTICLE))
            }
        } else {
            emit(value = Resource.Error(error = ArticleError.UNKNOWN))
        }
    }.catch {
        // The exception type is ignored here, so an IOException also becomes UNKNOWN.
        emit(value = Resource.Error(error = ArticleError.UNKNOWN))
    }.flowOn(context = Dispatchers.IO)

    override fun getGiveawayToken(
        cmsId: String,
        platform: String,
        product: String,
    ): Flow<Resource<ArticleGiveawayLink, GatewayError>> = flow {
        val response = articleApi.getArticleGiveawayToken(
            cmsId = cmsId,
            platform = platform,
            product = product,
        )
        // Any non-successful HTTP status maps to UNKNOWN without looking at the error body.
        if (response.isSuccessful) {
            val dto = response.body()
            if (dto != null) {
                // The body is already an ArticleGiveawayLink, so it is emitted without a mapper.
                emit(value = Resource.Success(value = dto))
            } else {
                emit(value = Resource.Error(error = GatewayError.EMPTY_RESPONSE))
            }
        } else {
            emit(value = Resource.Error(error = GatewayError.UNKNOWN))
        }
    }.catch { exception ->
        val error = when (exception) {
            is IOException -> GatewayError.NETWORK
            else -> GatewayError.UNKNOWN
        }
        emit(value = Resource.Error(error = error))
    }.flowOn(context = Dispatchers.IO)

    private companion object {
        const val CMS_IDS_KEY = "cms-ids"
    }
}
