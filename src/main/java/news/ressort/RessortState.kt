package news.ressort

/**
 * Immutable snapshot of the ressort screen; change fields through copy.
 */
data class RessortState(
    val isInitialFetch: Boolean,
    val title: String?,
    val onRefreshComplete: Boolean,
    val onFirstItemAdded: Boolean,
    val onShowUpdateNotification: Boolean,
    val onRessortDestroyedAt: Int?,
    val newsItems: List<INewsItemBase>?
)
