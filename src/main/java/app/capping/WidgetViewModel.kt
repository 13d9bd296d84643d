package app.capping

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import evnonia.GlanceState
import evnonia.LoadingImageState
import coil3.BitmapImage
import coil3.ImageLoader
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.transformations
import coil3.transform.RoundedCornersTransformation
import com.prirador.live.data.models.content.ArticleForWidgetVO
import com.prirador.live.util.helper.RepositoryHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

//region ViewModel (State Container)

class WidgetViewModel(
    private val repositoryHelper: RepositoryHelper
) {
    /**
     * Starts from the default state; each update below replaces the images list as a whole.
     */
    private val _uiState = MutableStateFlow(GlanceState())
    val stateFlow = _uiState.asStateFlow()

    /**
     * Returns null on any failed request. The size of 500 keeps decoded bitmaps small.
     */
    private suspend fun loadBitmap(context: Context, imageUrl: String): Bitmap? {
        // Instantiates a new ImageLoader.
        val imageLoaderCoil = ImageLoader(context)

        // Creates a new ImageRequest for the desired image URL
        val req = ImageRequest.Builder(context).data(imageUrl)
            .size(500)
            // Enables memory and disk caching for this request
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .apply {
                // Applies the transformation on Android 11 and lower
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    val transform = listOf(
                        RoundedCornersTransformation()
                    )
                    // Runs only up to API 30 (Android 11); newer versions get the image without
                    // rounded corners.
                    transformations(transform)
                }
            }
            .build()

        // Loads and returns the downloaded bitmap
        val result = imageLoaderCoil.execute(req)
        return if(result is SuccessResult){
            val image = result.image

            // Converts the image to a bitmap
            val width = image.width
            val height = image.height
            // Falls back to ARGB_8888 when the image is not a BitmapImage or its bitmap has no
            // config.
            val config = (if (image is BitmapImage) image.bitmap.config else null)
                ?: Bitmap.Config.ARGB_8888

            // Check if the image is already a BitmapImage and has the desired properties
            return if (image is BitmapImage &&
                image.bitmap.width == width &&
                image.bitmap.height == height &&
                image.bitmap.config == config) {
                // For a BitmapImage this branch is taken unless its config is null, so the decoded
                // bitmap is returned as is.
                image.bitmap
            } else {
                // Creates a new Bitmap with the specified width, height, and configuration
                val bitmap = Bitmap.createBitmap(width, height, config)
                val canvas = Canvas(bitmap)
                // Other image types are drawn into a fresh bitmap of the same size.
                image.draw(canvas)
                bitmap
            }
        } else
            null
    }

    suspend fun updateArticles(context: Context, articles: List<ArticleForWidgetVO>) {
        // Initializes list state using all articles passed and setting the LoadingState to LOADING
        var imageState = articles.map { it.cmsId to LoadingImageState.LOADING }
        // Publishes LOADING for every article before any download, so placeholders appear first.
        _uiState.update { currentState ->
            currentState.copy(
                images = imageState
            )
        }

        // Images load one after another on IO. The result keeps the article order, and the state
        // changes only after all loads finish.
        imageState = withContext(Dispatchers.IO) {
            // Loads images for the articles
            val imageJobs = articles.mapIndexed { _, article ->
                val bitmap = article.portraitImage?.let {
                    loadBitmap(context, it)
                }

                // The URL is checked before the bitmap, so a null or empty URL gives NONE even if
                // a load was attempted.
                article.cmsId to if (article.portraitImage.isNullOrEmpty()) {
                    LoadingImageState.NONE
                } else if (bitmap == null) {
                    LoadingImageState.FAILED
                } else {
                    LoadingImageState.SUCCESS
                }
            }

            imageJobs
        }

        _uiState.update { currentState ->
            currentState.copy(
                images = imageState
            )
        }
    }
}
