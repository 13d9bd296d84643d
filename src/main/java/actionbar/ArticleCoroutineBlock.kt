/*
 * Collects the repository's set of bookmarked ids for as long as the surrounding coroutine runs.
 * On each emission, it turns the bookmark button on or off depending on whether this article's
 * cmsId is in the set.
 */
package actionbar

import com.prirador.live.ui.article.ui.FloatingActionBarView
import com.prirador.live.util.helper.BookmarksUiHelper
import com.prirador.shared.domain.model.article.ArticleType
import com.prirador.shared.domain.repository.BookmarkRepository
import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent
import kotlin.coroutines.Continuation

/**
 * The action bar's bookmark icon follows the user's bookmarks while the article screen lives.
 */
class ArticleCoroutineBlock(
    private val actionBar: FloatingActionBarView,
    private val article: ArticleType,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The helper is fetched once, before collecting starts, and reused for every emission.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val uiHelper = KoinJavaComponent.get<BookmarksUiHelper>(BookmarksUiHelper::class.java)
        // Every new id set updates the icon in either direction, so removing the bookmark
        // elsewhere also switches it off here.
        KoinJavaComponent.get<BookmarkRepository>(BookmarkRepository::class.java).bookmarkedIds.collect { ids ->
            if (ids.contains(article.cmsId)) {
                uiHelper.activateBookmarkInUi(actionBar.binding.bookmarkButton)
            } else {
                uiHelper.deactivateBookmarkInUi(actionBar.binding.bookmarkButton)
            }
        }
    }
}
