/*
 * Lays out the author page as one lazily composed column, padded by the caller's content padding:
 * the author header comes from AuthorContentLambda, then one TeaserItemContent row for each
 * element of articles. The scroll position lives in the caller's listState, so it stays with
 * whoever owns that state object.
 */
package app.author.ui

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.prirador.live.data.models.content.AuthorPageVO

@Composable
fun AuthorPageContent(
    contentPadding: PaddingValues,
    listState: LazyListState,
    author: AuthorPageVO,
    showHeader: Boolean,
    onFollowClick: () -> Unit,
    onShareClick: (Any?) -> Unit,
    onMoreClick: (Any?) -> Unit,
    onRetryClick: (Any?) -> Unit,
    onRefresh: (Any?, Any?) -> Unit,
    articles: List<Any>,
    onArticleClick: () -> Unit,
    context: Context
) {
    LazyColumn(
        modifier = Modifier.padding(contentPadding).fillMaxSize(),
        state = listState
    ) {
        item {
        }
        item {
            AuthorContentLambda(
                authorPageVO = author,
                showHeader = showHeader,
                onFollowClick = onFollowClick,
                onShareClick = onShareClick,
                onRetryClick = onRetryClick,
                onMoreClick = onMoreClick,
                onRefresh = onRefresh
            )
        }
        // Each teaser row gets the same onShareClick that the header receives, plus onArticleClick
        // and the context. An empty articles list leaves only the items above.
        items(articles) { article ->
            TeaserItemContent(article, onArticleClick, onShareClick, context)
        }
    }
}
