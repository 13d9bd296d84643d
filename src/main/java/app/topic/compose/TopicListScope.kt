/*
 * Fills a lazy list with three parts in this order. First comes one leading item built from the
 * page, the header and footer flags and the callbacks. Then comes one row per element of items,
 * and last one trailing item built from the load state.
 */
package app.topic.compose

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.t
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.navigation.serialization.b_2
import app.common.ContentTypeLambda
import app.topic2.LoadState
import com.prirador.shared.domain.model.topic.TopicPage

class TopicListScope(
    @JvmField val items: List<Any?>,
    @JvmField val topicPage: TopicPage?,
    @JvmField val showHeader: Boolean,
    @JvmField val showFooter: Boolean,
    @JvmField val header: () -> Any?,
    @JvmField val onItemClick: (Any?) -> Any?,
    @JvmField val onAction: (Any?) -> Any?,
    @JvmField val onRetry: (Any?) -> Any?,
    @JvmField val footer: () -> Any?,
    @JvmField val emptyContent: () -> Any?,
    @JvmField val context: Context,
    @JvmField val loadState: LoadState,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        val onItemClick = this.onItemClick
        // Each composableLambdaInstance gets its own fixed key, so Compose can tell the three
        // content lambdas apart between compositions.
        lazyListScope.item(
            content = ComposableLambdaKt.composableLambdaInstance(
                140040987,
                true,
                t(topicPage, showHeader, showFooter, header, onItemClick, onAction, onRetry, footer)
            )
        )
        val items = this.items
        // Rows get no key, so they are identified by position. The content type comes from
        // ContentTypeLambda over the same list, and the row content receives items twice.
        lazyListScope.items(
            items.size,
            null,
            ContentTypeLambda(items, 4),
            ComposableLambdaKt.composableLambdaInstance(
                2039820996,
                true,
                TopicItemContent(items, emptyContent, onItemClick, context, items)
            )
        )
        lazyListScope.item(
            content = ComposableLambdaKt.composableLambdaInstance(
                -1183939388,
                true,
                b_2(this.loadState, 5)
            )
        )
    }
}
