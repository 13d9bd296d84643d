/*
 * Wraps a WebView for embedded web content, wiring a view-model-driven client, a full-screen
 * chrome client and a JavaScript bridge at construction. Same-origin window messages from the page
 * reach the bridge, and their JSON payloads go to the view model's handleResize. The view model's
 * state flow, collected only while the view is attached to a window, then animates the view height
 * and triggers reloads. Every load passes through loadUrl, which may pick a card background and
 * add a dark theme parameter. Touch dispatch decides per gesture whether the parent may intercept.
 */
package com.prirador.live.ui._common

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.prirador.live.R
import com.prirador.live.util.extensions.appendQueryParameter
import com.prirador.live.util.helper.AnimationHelper
import com.prirador.live.util.helper.UIHelper
import util.EmbedHost
import util.containsSafe
import util.parseUriOrNull
import util.toJsonObjectOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.math.abs

class HbWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    padding: Boolean = false
) : BaseWebView(context, attrs, defStyle) {

    /**
     * Fixed distance in raw pixels, not scaled by density, that a move must exceed before the
     * gesture counts as horizontal or vertical.
     */
    private val touchSlop = 20

    private val animDuration = resources.getInteger(R.integer.duration_anim).toLong()
    private var touchStartX = 0f
    private var touchStartY = 0f
    /**
     * Collector of the view model state; it is cancelled and replaced on each attach and cancelled
     * on detach, so at most one collector runs.
     */
    private var collectJob: Job? = null
    /**
     * The same name is used for the Java object registered in attachTo and for the JavaScript
     * global called by the injected script, so the two must match.
     */
    private val jsBridge = JsBridge(name = "Android", onMessage = { processJsonMessage(this, it) })

    init {
        webViewClient = ScriptInjectingWebViewClient(
            context = context,
            viewModel = viewModel,
            jsInterface = jsBridge
        )
        webChromeClient = FullscreenChromeClient(context)

        settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            mediaPlaybackRequiresUserGesture = false
            setSoundEffectsEnabled(true)
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = false
            cacheMode = WebSettings.LOAD_NO_CACHE
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        if (padding) {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = context.resources.getDimensionPixelSize(R.dimen.default_gap)
                rightMargin = context.resources.getDimensionPixelSize(R.dimen.default_gap)
            }
        }

        jsBridge.attachTo(this)

        isFocusable = true
        isFocusableInTouchMode = true

        viewModel.setScale(scale)
    }

    private companion object {
        /**
         * Runs on the WebView's JavaScript bridge thread; text that does not parse to a JSON
         * object yields null and is dropped.
         */
        private fun processJsonMessage(view: HbWebView, message: String) {
            message
                .toJsonObjectOrNull()
                ?.let(view.viewModel::handleResize)
        }
    }

    private fun applyBackgroundForUrl(url: String) {
        if (viewModel.isEmbedSocialUrl(url)) {
            setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))
        }
    }

    /**
     * Appends _theme=dark only when system dark mode is on and the URL's host contains the embed
     * host value; unparsable URLs and other hosts pass unchanged.
     */
    private fun withDarkTheme(url: String): String =
        if (UIHelper.isDarkModeEnabled(context) && url.parseUriOrNull()?.host?.containsSafe(
                EmbedHost.PRIRADOR_EMBED.value
            ) == true
        ) {
            url.appendQueryParameter("_theme", "dark")
        } else {
            url
        }

    // Keeps vertical drags inside the web view and hands horizontal swipes back to the parent.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // When the state forbids intercepting, the parent is always allowed to intercept and the
        // gesture is not classified.
        if (!viewModel.state.value.isInterceptViewPagerScrollAllowed) {
            parent.requestDisallowInterceptTouchEvent(false)
            return super.dispatchTouchEvent(ev)
        }

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = ev.x
                touchStartY = ev.y
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaX = ev.x - touchStartX
                val deltaY = ev.y - touchStartY
                // Example: a down at (100, 100) and a move to (130, 110) give deltaX 30, above the
                // slop of 20 and larger than deltaY 10, so the parent may take the swipe; a move
                // to (105, 130) instead keeps the parent out.
                if (abs(deltaX) > touchSlop && abs(deltaX) > abs(deltaY)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else if (abs(deltaY) > touchSlop) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun loadUrl(url: String) {
        Timber.d("Loading webView url: $url")
        applyBackgroundForUrl(url = url)
        super.loadUrl(withDarkTheme(url = url))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        collectJob?.cancel()
        collectJob = null

        val owner = findViewTreeLifecycleOwner()
        // Without a lifecycle owner in the view tree no state is collected, so resizes and reloads
        // are ignored.
        if (owner != null) {
            collectJob = owner.lifecycleScope.launch {
                viewModel.state.collect { state ->
                    withContext(Dispatchers.Main) {
                        state.externalWidgetHeightPx?.let { targetHeightPx ->
                            if (isActive && targetHeightPx != height) {
                                Timber.d("Setting externalWidgetHeight for: $url: $targetHeightPx px")
                                with(AnimationHelper) { this@HbWebView.resize(animDuration, height, targetHeightPx) }
                            }
                        }

                        if (state.shouldReload) {
                            // The reload goes through the overridden loadUrl, so the background
                            // and dark theme are applied again, and the view model is then told to
                            // clear its state.
                            url?.let { loadUrl(url = it) }
                            viewModel.clearState()
                        }
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        collectJob?.cancel()
        collectJob = null
        super.onDetachedFromWindow()
    }

    /** Always reports the click as handled. */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    // Only editable fields inside the page may take the focus.
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        // Focus is granted only when the last hit test landed on an editable field; otherwise the
        // request is refused and focus stays where it was.
        return if (hitTestResult.type == WebView.HitTestResult.EDIT_TEXT_TYPE) {
            super.requestFocus(direction, previouslyFocusedRect)
        } else {
            false
        }
    }

    class JsBridge(private val name: String, private val onMessage: (String) -> Unit) {
        /**
         * Listens for window message events, ignores any whose origin differs from the page's own,
         * and forwards the event data to the interface registered under name.
         */
        fun getInjectedScript() = """
            (function() {
                window.addEventListener('message', function(event) {
                    if (event.origin !== window.location.origin) {
                        return;
                    }
                    $name.onMessageReceived(event.data);
                });
            })();
        """.trimIndent()

        fun attachTo(view: WebView) {
            view.addJavascriptInterface(this@JsBridge, name)
        }

        @JavascriptInterface
        fun onMessageReceived(message: String) {
            onMessage(message)
        }
    }
}
