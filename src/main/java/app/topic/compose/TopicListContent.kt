/*
 * Draws the topic list by padding and filling a LazyColumn driven by listState. The column gets a
 * TopicListScope that holds the page, the header and footer flags, the callbacks, the items, the
 * context and the load state. That scope is remembered and rebuilt only when one of those inputs
 * changes, so a recomposition with unchanged inputs reuses the same content lambda.
 */
package app.topic.compose

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.Modifier
import app.topic2.LoadState
import com.prirador.shared.domain.model.topic.TopicPage

/**
 * Holds the inputs of one topic list composition: padding and listState shape the column itself,
 * and every other field passes on to TopicListScope.
 */
class TopicListContent(
    @JvmField val padding: PaddingValues,
    @JvmField val listState: LazyListState,
    @JvmField val topicPage: TopicPage?,
    @JvmField val showHeader: Boolean,
    @JvmField val showFooter: Boolean,
    @JvmField val header: () -> Any?,
    @JvmField val onItemClick: (Any?) -> Any?,
    @JvmField val onAction: (Any?) -> Any?,
    @JvmField val onRetry: (Any?) -> Any?,
    @JvmField val footer: () -> Any?,
    @JvmField val items: List<Any?>,
    @JvmField val emptyContent: () -> Any?,
    @JvmField val context: Context,
    @JvmField val loadState: LoadState,
) : (Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Runs only when Compose cannot skip; a changed value whose low two bits equal 2 lets the
        // composer jump to the group end.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -1157143984, changed, -1,
                    "com.prirador.live.ui.topic.ui.compose.TopicScreen.<anonymous>.<anonymous> (TopicScreen.kt:164)"
                )
            }
            val modifier = Modifier.padding(padding).fillMaxSize()
            val topicPage = this.topicPage
            // The checks are chained with the non-short-circuit or, so every changed call runs on
            // each pass. Each call reads a slot, and stopping early would shift the later slots.
            // changedInstance compares by identity and changed compares by equality.
            val changedInstance = composer.changedInstance(topicPage)
            val showHeader = this.showHeader
            val changed1 = changedInstance or composer.changed(showHeader)
            val showFooter = this.showFooter
            val changed2 = changed1 or composer.changed(showFooter)
            val header = this.header
            val changed3 = changed2 or composer.changed(header)
            val onItemClick = this.onItemClick
            val changed4 = changed3 or composer.changed(onItemClick)
            val onAction = this.onAction
            val changed5 = changed4 or composer.changed(onAction)
            val onRetry = this.onRetry
            val changed6 = changed5 or composer.changed(onRetry)
            val footer = this.footer
            val changed7 = changed6 or composer.changed(footer)
            val items = this.items
            val changed8 = changed7 or composer.changedInstance(items)
            val emptyContent = this.emptyContent
            val changed9 = changed8 or composer.changed(emptyContent)
            val context = this.context
            val changed10 = changed9 or composer.changedInstance(context)
            val loadState = this.loadState
            // Only loadState's ordinal takes part in the comparison.
            val changed11 = composer.changed(loadState.ordinal) or changed10
            var scopeContent = composer.rememberedValue()
            // When any input changed, or nothing was remembered yet, a new TopicListScope replaces
            // the stored one; padding and listState take no part in this check.
            if (changed11 || scopeContent === Composer.Empty) {
                val scope = TopicListScope(
                    items,
                    topicPage,
                    showHeader,
                    showFooter,
                    header,
                    onItemClick,
                    onAction,
                    onRetry,
                    footer,
                    emptyContent,
                    context,
                    loadState
                )
                composer.updateRememberedValue(scope)
                scopeContent = scope
            }
            val content = scopeContent as (LazyListScope) -> Unit
            // listState goes straight to the column, so the scroll position is held apart from the
            // scope that gets rebuilt.
            LazyDslKt.LazyColumn(modifier, listState, null, false, null, null, null, false, null, content, composer, 0, 508)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // Skipping keeps the previous column and its remembered scope.
            composer.skipToGroupEnd()
        }
    }
}
