/*
 * Wraps a web view in a frame and limits how far it can scroll vertically. Every scroll event
 * compares scrollY with a limit built from content height, current scale and scrollFactor. Past
 * the limit the view is pushed back. Below it the web view is resumed. At exactly the limit the
 * web view is paused and the callback is passed to a debouncer built with 100. Until configure
 * runs, the factor is 1 and no callback is set.
 */
package com.prirador.live.ui.pageflow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.ui._common.HbWebLoadingIndicatorView
import com.prirador.live.ui._common.HbWebView
import util.Debouncer
import databinding.PageFlowViewBinding
import webview.WebViewState
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

class PageFlowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    private val binding: PageFlowViewBinding
    private var onMaxScrollHeightReached: (() -> Unit)? = null
    private val scrollDebouncer = Debouncer(100)

    private var maxScrollHeightReached = false

    private var scrollFactor: Float = 1F

    init {
        LayoutInflater.from(context).inflate(R.layout.page_flow_view, this)
        // Throws with the resource name if the inflated layout has no view with this id.
        val hbWebLoadingIndicatorView =
            ViewBindings.findChildViewById<HbWebLoadingIndicatorView>(this, R.id.contentWebView)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + getResources().getResourceName(
                        R.id.contentWebView
                    )
                )
        this.binding = PageFlowViewBinding(this, hbWebLoadingIndicatorView)
        hbWebLoadingIndicatorView.fullScreenError = true
        val settings = getWebView().getSettings()
        // Cached content is used whenever it exists, even if stale, and the network is only used
        // when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
        this.getWebView().setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            onWebViewScrolled(this, v, scrollX, scrollY, oldScrollX, oldScrollY)
        }
    }

    private fun notifyMaxScrollHeightReached(this_: PageFlowView) {
        this_.onMaxScrollHeightReached?.invoke()
    }

    // Keeps the web view from scrolling past the allowed share of its content
    private fun onWebViewScrolled(
        this_: PageFlowView,
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        if (v !is HbWebView) {
            return
        }
        var webView: HbWebView = v as HbWebView
        var computeScrollLimit = this_.computeScrollLimit(webView)
        if (scrollY > computeScrollLimit) {
            // scrollTo changes the position, which fires this listener again with scrollY equal to
            // the limit, so the next pass takes the final branch.
            webView.scrollTo(scrollX, computeScrollLimit)
        } else if (scrollY < computeScrollLimit) {
            // Scrolling back below the limit clears the flag and resumes the web view.
            this_.setMaxScrollHeightReached(false)
        } else {
            if (!this_.maxScrollHeightReached) {
                this_.setMaxScrollHeightReached(true)
            }
            // The callback is passed to scrollDebouncer rather than called here, so repeated
            // events at the limit do not each call it directly.
            this_.scrollDebouncer.debounce { this_.notifyMaxScrollHeightReached(this_) }
        }
    }

    private fun computeScrollLimit(webView: HbWebView): Int {
        val value = webView.viewModel.state.value
        val state = value as WebViewState
        // Example: contentHeight 2000, scale 1.5, factor 0.5 and height 800 give 2000 × 1.5 × 0.5
        // − 800 = 700. toInt cuts any fraction toward zero.
        return (webView.contentHeight * state.currentScale * this.scrollFactor - webView.getHeight()).toInt()
    }

    /**
     * Keeps the flag and the web view's paused or resumed state in step.
     */
    private fun setMaxScrollHeightReached(value: Boolean) {
        this.maxScrollHeightReached = value
        if (value) {
            this.getWebView().onPause()
        } else {
            this.getWebView().onResume()
        }
    }

    override fun getKoin(): Koin {
        return super.getKoin()
    }

    fun getWebView(): HbWebView {
        return this.binding.contentWebView.webView
    }

    fun configure(scrollFactor: Float, block: (() -> Unit)?) {
        this.scrollFactor = scrollFactor
        this.onMaxScrollHeightReached = block
        // Resetting the flag resumes the web view, so a new configuration starts unpaused.
        this.setMaxScrollHeightReached(false)
    }
}
