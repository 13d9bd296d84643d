package ui.detail

import app.article.detail.ArticleOrientation

/**
 * Holds all image related data for the detail view.
 */
data class DetailImageData(
    val imageUrl: String?,
    val description: String?,
    val credit: String?,
    val isTablet: Boolean,
    val orientation: ArticleOrientation
)
