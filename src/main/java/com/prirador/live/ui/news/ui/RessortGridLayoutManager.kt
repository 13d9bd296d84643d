/*
 * Lays out articles in a six-span grid and turns any upward scroll left over at the top into a
 * refresh.
 */
package com.prirador.live.ui.news.ui

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.news.ui.RessortArticlesFragment
import com.prirador.live.ui._common.PullToRefreshView
import com.prirador.live.ui._common.RefreshView

class RessortGridLayoutManager(
    private val fragment: RessortArticlesFragment,
    context: Context
) : GridLayoutManager(
    context,
    6
) {
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State,): Int {
        val globalDy = super.scrollVerticallyBy(
            dy,
            recycler,
            state
        )
        // For example, dy = -30 with only -10 consumed gives -20, so an upward drag stopped at the
        // top enters this branch, while a downward scroll that consumes at most dy does not.
        if (dy - globalDy < 0) {
            // Throws if the fragment's binding is null.
            val holder = fragment.binding!!
            val queueOrList = holder.queueOrList
            if ((queueOrList as RefreshView).isPulled()) {
                (holder.queueOrList as RefreshView).performClick()
            } else {
                (holder.separator as PullToRefreshView).triggerRefresh()
            }
        }
        return globalDy
    }
}
