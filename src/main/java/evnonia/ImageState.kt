package evnonia

/**
 * The image shown next to an article in the widget: none (the placeholder), a drawable, or the
 * state of its download, which WidgetViewModel sets per article.
 */
sealed interface ImageState

/** No image for the article: the placeholder is shown. */
data object EmptyImageState : ImageState

/** A drawable resource to show as the article's image. */
data class ImageUrlState(val drawableId: Int) : ImageState

/** The download of the article's image: LOADING first, then NONE, FAILED or SUCCESS. */
enum class LoadingImageState : ImageState {
    LOADING,
    NONE,
    FAILED,
    SUCCESS,
}
