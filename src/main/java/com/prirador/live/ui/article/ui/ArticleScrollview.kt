/*
 * Scroll view for article content. On each vertical scroll step of more than 20 pixels in either
 * direction, it hands the tracker of its registered callback to ScrollTracker.onArticleScrolled.
 */
package com.prirador.live.ui.article.ui

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import article.ScrollCallback
import article.ScrollTracker
import kotlin.math.abs
import scroll.ScrollTrackerCallback

// NestedScrollView that reports vertical scroll changes of more than 20 pixels
class ArticleScrollview(context: Context, attr: AttributeSet?) : NestedScrollView(context, attr, 0) {
    /**
     * Must be set through setOnScrollListener, and be a ScrollTrackerCallback, before the first
     * large scroll, or the access or cast below throws.
     */
    private lateinit var onArticleScrolledCallback: ScrollCallback

    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)
        // For example, scrollY 150 from 120 gives 30 and reports, while 110 from 100 gives 10 and
        // does not; both directions make the same call.
        val diffY = abs(scrollY - oldScrollY)
        if (diffY > 20) {
            if (scrollY > oldScrollY) {
                // scrolled downside
                ScrollTracker.onArticleScrolled((onArticleScrolledCallback as ScrollTrackerCallback).tracker)
            } else {
                // scrolled upside
                ScrollTracker.onArticleScrolled((onArticleScrolledCallback as ScrollTrackerCallback).tracker)
            }
        }
    }

    fun setOnScrollListener(onArticleScrolledCallback: ScrollCallback) {
        this.onArticleScrolledCallback = onArticleScrolledCallback
    }
}
