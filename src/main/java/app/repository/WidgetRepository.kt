package app.repository

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.mynews.network.MyNewsApi
import coil3.imageLoader
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.transformations
import coil3.toBitmap
import coil3.transform.RoundedCornersTransformation
import com.prirador.live.data.models.content.ArticleForWidgetVO
import com.prirador.live.util.helper.RepositoryHelper
import com.prirador.live.widget.ArticleBitmapState
import com.prirador.live.widget.UpdateEvnoNiaWorker
import com.prirador.shared.domain.model.Resource
import errors.ErrorType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import logging.AppLog
import state.ArticleWidgetState
import java.util.concurrent.TimeUnit

/**
 * Holds the widget's article list and per-article bitmaps in one state flow, fetches the list over
 * the network, loads images in parallel and schedules the periodic background refresh.
 */
class WidgetRepository(private val repositoryHelper: RepositoryHelper) {

    companion object {
        /**
         * Corner radius passed to RoundedCornersTransformation, which Coil measures in pixels of
         * the decoded 500x500 bitmap.
         */
        private const val RADIUS_IN_WIDGET = 70f
    }

    /**
     * The only writable copy of the widget state; loadArticles and loadImages change it solely
     * through update, which applies each copy atomically.
     */
    private val articlesState: MutableStateFlow<ArticleWidgetState> =
        MutableStateFlow(ArticleWidgetState())

    val state: StateFlow<ArticleWidgetState> = articlesState.asStateFlow()

    /**
     * Returns null when Coil's result is not a SuccessResult, so callers treat any failed or
     * cancelled load the same way.
     */
    private suspend fun getArticleImage(context: Context, imageUrl: String): Bitmap? {
        val request = ImageRequest.Builder(context)
            .data(imageUrl)
            .size(500, 500)
            .networkCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .apply {
                // rounded corners are applied to the bitmap on API 30 and lower
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R)
                    transformations(RoundedCornersTransformation(RADIUS_IN_WIDGET))

            }.build()

        val imageLoader = context.imageLoader
        val image = (imageLoader.execute(request) as? SuccessResult)?.image
        return image?.toBitmap()
    }

    /**
     * A cold flow, so headers and the API client are built again on each collection. A null client
     * gives a null response, whose code is not 200, so it maps to UNKNOWN. A 200 with no body maps
     * to EMPTY_RESPONSE, and any other code, such as 404, maps to UNKNOWN.
     */
    private fun getArticlesForWidgets(): Flow<Resource<List<ArticleForWidgetVO>, ErrorType>> =
        flow {
            val headers = repositoryHelper.getGatewayHeaders()
            val api = MyNewsApi.createApi(headers)
            val response = api?.getArticlesForWidgets()
            if (response?.code() == 200) {
                val body = response.body()
                if (body != null) {
                    emit(Resource.Success(body))
                } else {
                    emit(Resource.Error(ErrorType.EMPTY_RESPONSE))
                }
            } else {
                emit(Resource.Error(ErrorType.UNKNOWN))
            }
        }.flowOn(Dispatchers.IO).catch {
            AppLog.e("Couldn't fetch articles for widget: $it")
            emit(Resource.Error(ErrorType.UNKNOWN))
        }


    /**
     * Passes each resource through unchanged and updates state as a side effect. On success only
     * articles are replaced, so existing images stay. On any error, articles become null and
     * images are cleared.
     */
    fun loadArticles(): Flow<Resource<List<ArticleForWidgetVO>, ErrorType>> {
        return getArticlesForWidgets()
            .map {
                when (it) {
                    is Resource.Success -> {
                        articlesState.update { state ->
                            state.copy(
                                articles = it.value,
                            )
                        }
                    }

                    else -> {
                        articlesState.update { state ->
                            state.copy(
                                articles = null,
                                images = emptyList(),
                            )
                        }
                    }
                }
                it
            }
    }

    /**
     * Images are keyed by cmsId in a list of pairs, so duplicate ids yield duplicate entries
     * rather than one merged entry.
     */
    suspend fun loadImages(
        context: Context,
        articles: List<ArticleForWidgetVO>
    ) {
        // Marks every article as Loading first, so observers can show placeholders before any
        // download finishes.
        articlesState.update {
            it.copy(
                images = articles.map { article ->
                    article.cmsId to ArticleBitmapState.Loading
                },
            )
        }

        val images =
            withContext(Dispatchers.IO) {
                // Starts one async per article, and awaitAll returns results in the input order.
                // An exception from any child cancels the rest and leaves images in the Loading
                // state.
                articles.map {
                    async {
                        val imageUrl = it.imageUrl

                        // Articles without an image URL become Error at once, with no request
                        // made.
                        if (imageUrl.isNullOrEmpty()) return@async it.cmsId to ArticleBitmapState.Error

                        val bitmapState = getArticleImage(
                            context = context,
                            imageUrl = imageUrl
                        )?.let { bitmap ->
                            ArticleBitmapState.Success(bitmap)
                        } ?: ArticleBitmapState.Error

                        it.cmsId to bitmapState
                    }
                }.awaitAll()
            }

        // Replaces the whole images list, dropping any entry not in this articles list.
        articlesState.update {
            it.copy(
                images = images,
            )
        }
    }

    fun scheduleUpdates(context: Context) {
        val manager = WorkManager.getInstance(context)
        val request =
            PeriodicWorkRequestBuilder<UpdateEvnoNiaWorker>(
                30,
                TimeUnit.MINUTES
            ).setConstraints(
                Constraints
                    .Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresBatteryNotLow(true)
                    .build(),
            )
                .build()

        // UPDATE keeps one job under this unique name, so repeated calls change its 30-minute spec
        // instead of adding duplicate workers.
        manager.enqueueUniquePeriodicWork(
            "EvnoNiaUpdateWork",
            ExistingPeriodicWorkPolicy.UPDATE,
            request
        )
    }
}
