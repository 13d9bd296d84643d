/*
 * Renders one list item, picked by index, as a bookmark row, followed-topic row, hot-topic tile,
 * topic-page article or article teaser, depending on a list kind fixed at construction. Each
 * secondary constructor fixes the kind and puts its extra callbacks or data into the untyped
 * withBasics and params slots. invoke casts those slots back to concrete types in each branch.
 * Callers build one instance per list and call it for each index. items, withBasics and params
 * must hold the types the chosen branch casts to, or composition throws ClassCastException.
 */
package app.compose

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.data.models.content.TopicVO
import com.prirador.shared.domain.model.bookmark.Bookmark
import com.prirador.shared.domain.model.topic.TopicPageTeaser
import app.bookmarks.BookmarksScreenState
import app.bookmark.TeaserArticle
import app.theme.brandColorSliver
import app.theme.dimens
import app.topic.compose.HotTopicItem
import app.tracking.toTeaserTrackingEntities
import mynews.ui.TopicForMyNews
import mynews.ui.articleItem
import model.ScreenUiParams
import news.ressort.BookmarkViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

// Item content of several lazy lists and grids; listContentType selects the kind of item.
class TeaserItemContent private constructor(
    private val listContentType: Int,
    private val items: List<*>,
    private val onAction: (Any) -> Unit,
    private val withBasics: Any?,
    private val params: Any?
) {
    /**
     * Generic form where the caller picks the kind. BOOKMARKS and FOLLOWED_TOPICS are reached only
     * through this constructor. For them, withBasics holds the share or topic-click callback and
     * params holds the BookmarksScreenState or the full topic list.
     */
    constructor(
        items: List<*>,
        onAction: (Any) -> Unit,
        withBasics: (Any) -> Unit,
        params: Any?,
        listContentType: Int
    ) : this(listContentType, items, onAction, withBasics, params)

    /**
     * Hot-topic tiles: the click callback goes into withBasics and the image placeholder into
     * params.
     */
    constructor(
        items: List<*>,
        placeholder: Painter,
        onAction: (Any) -> Unit,
        onItemClick: (Any) -> Unit
    ) : this(HOT_TOPICS, items, onAction, onItemClick, placeholder)

    /**
     * allItems is kept so that invoke can pass its last index to articleItem.
     */
    constructor(
        items: List<*>,
        allItems: List<*>,
        screenParams: ScreenUiParams,
        onAction: (Any) -> Unit
    ) : this(FOLLOWED_TOPICS_ARTICLES, items, onAction, allItems, screenParams)

    /**
     * Article teasers: context is kept for sharing, and onBookmarkChanged runs after each bookmark
     * action.
     */
    constructor(
        items: List<*>,
        onBookmarkChanged: () -> Unit,
        onAction: (Any) -> Unit,
        context: Context
    ) : this(HOT_TOPICS_ARTICLES_TEASER, items, onAction, onBookmarkChanged, context)

    @Composable
    operator fun invoke(
        scope: Any,
        index: Int
    ) {
        // Any kind outside 0 to 3 falls to the else branch, so a value given to the generic
        // constructor that matches no constant is drawn as an article teaser.
        when (this@TeaserItemContent.listContentType) {
            BOOKMARKS -> {
                val item = (items as List<Bookmark>).get(index)
                val onShare = withBasics as (Bookmark) -> Unit
                val onDeleteClick: () -> Unit = {
                    (onAction)(item)
                }
                val onShareClick: () -> Unit = {
                    onShare.invoke(item)
                }
                bookmarkItem(item, onDeleteClick, onShareClick)
                // Rows are separated by dividers, and the last row gets a spacer instead. With
                // three bookmarks, lastIndex is 2, so indices 0 and 1 draw dividers and index 2
                // draws the spacer. The check uses the screen state's list, not items.
                if (index < (params as BookmarksScreenState).bookmarks.lastIndex) {
                    Divider(
                        modifier = Modifier
                            .padding(horizontal = MaterialTheme.dimens.dimen2),
                        color = MaterialTheme.colors.brandColorSliver
                    )
                } else {
                    Spacer(
                        modifier = Modifier.height(MaterialTheme.dimens.dimen2)
                    )
                }
            }

            FOLLOWED_TOPICS -> {
                val item = (items as List<TopicVO>).get(index)
                val onTopicClick = withBasics as (TopicVO) -> Unit
                // The last row is found by equality with the final entry of params. An earlier
                // topic equal to it also loses its divider, and an empty list marks no row as
                // last.
                val isLastElement = item == (params as List<*>).lastOrNull()
                // Keyed remember keeps the same lambda instances across recompositions until the
                // callback or the item changes.
                val onTopicAction = remember(onAction, item) { { _: Any -> (onAction)(item) } }
                val onClick = remember(onTopicClick, item) { { onTopicClick.invoke(item) } }
                TopicForMyNews(
                    item,
                    onTopicAction,
                    onClick,
                    false
                )
                if (!isLastElement) {
                    Divider()
                }

            }

            HOT_TOPICS -> {
                val item = (items as List<TopicVO>).get(index)
                // A missing image URL is passed on as an empty string.
                val imageUrl = item.imageUrl ?: ""
                HotTopicItem(
                    item,
                    imageUrl,
                    (params as Painter),
                    onAction,
                    withBasics as (TopicVO) -> Unit
                )
            }

            FOLLOWED_TOPICS_ARTICLES -> {
                val item = (items as List<TopicPageTeaser>).get(index)
                // articleItem receives the last index of allItems rather than of items, so an
                // empty allItems gives -1.
                articleItem(
                    item,
                    index,
                    (withBasics as List<*>).size - 1,
                    params as ScreenUiParams,
                    onAction
                )
            }

            else -> {
                val item = (items as List<TeaserArticleVO>).get(index)
                val context = params as Context
                val onBookmarkChanged = withBasics as () -> Unit

                // One BookmarkViewModel is injected per teaser, built by Koin with the article as
                // its parameter.
                val teaserItemViewModel: BookmarkViewModel = koinInject(parameters = { parametersOf(item) })

                // The bookmark flow is collected only while the lifecycle is at least started, and
                // isBookmarked reads its latest value on each recomposition.
                val bookmarkedState = teaserItemViewModel.bookmarkedFlow.collectAsStateWithLifecycle()
                val isBookmarked = bookmarkedState.value

                // onAction runs first and onBookmarkChanged second, so the change notice always
                // follows the action.
                val onBookmarkClick = remember(onBookmarkChanged, onAction) {
                    { value: Any ->
                        (onAction)(value)
                        onBookmarkChanged()
                    }
                }
                val onShareClick = remember(teaserItemViewModel, context) {
                    { _: Any -> teaserItemViewModel.onShareClick(context) }
                }

                TeaserArticle(
                    cmsId = item.cmsId,
                    preCaption = item.subtitle,
                    headline = item.title,
                    teaserText = item.teaserText,
                    publishDate = item.publishDate,
                    imageUrl = item.imageUrl,
                    isBookmarked = isBookmarked,
                    onBookmarkClick = onBookmarkClick,
                    onShareClick = onShareClick,
                    trackingData = toTeaserTrackingEntities(item)
                )

                // Unlike bookmark rows, every teaser, including the last, ends with a divider.
                Divider(
                    modifier = Modifier.padding(MaterialTheme.dimens.dimen1),
                    color = MaterialTheme.colors.brandColorSliver
                )
            }
        }
    }

    /**
     * Kind codes: only the private constructor stores them, and invoke matches on them.
     */
    private companion object {
        const val BOOKMARKS = 0
        const val FOLLOWED_TOPICS = 1
        const val HOT_TOPICS = 2
        const val FOLLOWED_TOPICS_ARTICLES = 3
        const val HOT_TOPICS_ARTICLES_TEASER = 4
    }
}
