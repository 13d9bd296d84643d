package ui.detail

import app.article.state.ImageOrientation

/**
 * Holds all image related data for the detail view.
 */
data class DetailImageData(
    val imageUrl: String?,
    val description: String?,
    val credit: String?,
    val isTablet: Boolean,
    val orientation: ImageOrientation
)
