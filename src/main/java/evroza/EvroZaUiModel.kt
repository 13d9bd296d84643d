/*
 * Immutable display data for one item; image, author, date and icon may be absent.
 */
package evroza

data class EvroZaUiModel(
    val id: String,

    val title: String,
    val subtitle: String,
    val imageUrl: String?,
    val authorName: String?,
    val displayDate: String? = null,
    val isBookmarked: Boolean = false,
    val classificationIconResId: Int? = null
)
