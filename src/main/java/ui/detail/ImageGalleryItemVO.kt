/*
 * One gallery entry. bindItems fills every text with at least an empty string, and only imageUrl
 * may be null.
 */
package ui.detail

data class ImageGalleryItemVO(
    val descriptionText: String,
    val credit: String,
    val title: String,
    val imageUrl: String?
)
