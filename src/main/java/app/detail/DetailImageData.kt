/*
 * Holds an image's URL, caption, credit, device type and orientation.
 */
package app.detail

import app.article.state.ImageOrientation

data class DetailImageData(
    val imageUrl: String?,
    val description: String?,
    val credit: String?,
    val isTablet: Boolean,
    val orientation: ImageOrientation
)
