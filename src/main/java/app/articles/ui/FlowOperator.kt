/*
 * Implements a single FlowCollector whose emit behaviour is picked by the branch number fixed at
 * construction. The untyped fields owner, delegate and payload are cast differently in each
 * branch, so every constructor must store exactly the objects its branch expects. The two
 * specialised constructors set branch 4 and branch 2, while the general one accepts any branch.
 * Any number outside 0 to 3 takes the final path.
 */
package app.articles.ui

import android.widget.ImageButton
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class FlowOperator : FlowCollector<Any?> {
    val branch: Int
    val owner: Any?
    val delegate: Any?
    val payload: Any?

    constructor(collector: FlowCollector<Any?>, context: CoroutineContext) {
        branch = 4
        owner = context
        delegate = wk.b_2.m(context)
        // Wrapping collector.emit as a suspend lambda lets the final branch receive it through
        // payload.
        val emitValue: suspend (Any?) -> Unit = { collector.emit(it) }
        payload = emitValue
    }

    constructor(matched: Ref.BooleanRef, collector: FlowCollector<Any?>, predicate: suspend (Any?) -> Boolean) {
        branch = 2
        owner = matched
        delegate = collector
        payload = predicate
    }

    /**
     * Arguments are stored unchecked, so a mismatch with the casts of the given branch throws only
     * when emit runs.
     */
    constructor(owner: Any?, delegate: Any?, payload: Any?, branch: Int) {
        this.branch = branch
        this.owner = owner
        this.delegate = delegate
        this.payload = payload
    }

    override suspend fun emit(value: Any?) {
        when (branch) {
            // Shows the bookmark state on the button
            0 -> {
                val isBookmarked = value as Boolean
                val button = delegate as ImageButton
                val holder = owner as ArticleViewHolder
                if (isBookmarked) {
                    holder.bookmarksHelper.activateBookmarkInUi(button)
                } else {
                    holder.bookmarksHelper.deactivateBookmarkInUi(button)
                }
                holder.isAnimating = false
            }
            // Emits a value only when its key differs from the previous one
            1 -> {
                val previousKey = delegate as Ref.ObjectRef<Any?>
                val distinctFlow = owner as uk.g_2<Any?>
                val key = distinctFlow.e.invoke(value)
                val previous = previousKey.element
                // The stored key changes only when a value is forwarded. With f as equality, keys
                // a, a, b forward the first and third values.
                if (previous === vk.b_2.b || !(distinctFlow.f.invoke(previous, key) as Boolean)) {
                    previousKey.element = key
                    (payload as FlowCollector<Any?>).emit(value)
                }
            }
            // Drops values until the predicate fails once
            2 -> {
                val matched = owner as Ref.BooleanRef
                // Once set, matched stays true, so later values pass without calling the
                // predicate. With the predicate x < 3 on 1, 2, 5, 1, the output is 5, 1.
                if (matched.element) {
                    (delegate as FlowCollector<Any?>).emit(value)
                } else {
                    val predicate = payload as suspend (Any?) -> Boolean
                    if (!predicate.invoke(value)) {
                        matched.element = true
                        (delegate as FlowCollector<Any?>).emit(value)
                    }
                }
            }
            // Emits the value and aborts the flow once the count is reached
            3 -> {
                // The shared counter is incremented before it is compared.
                val count = ++(owner as Ref.IntRef).element
                val collector = delegate as FlowCollector<Any?>
                if (count >= 1) {
                    uk.q.d(collector, value, payload)
                } else {
                    collector.emit(value)
                }
            }
            // Emits the value within the stored context
            else -> vk.b_2.c(owner as CoroutineContext, value, delegate, payload as suspend (Any?) -> Unit)
        }
    }
}
