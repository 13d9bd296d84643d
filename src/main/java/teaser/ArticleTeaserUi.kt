package teaser

/** The fields an article teaser shows. */
data class ArticleTeaserUi(
    val cmsId: String,
    val title: String,
    val subtitle: String,
    val imageUrl: String?,
    val authorName: String?,
)
