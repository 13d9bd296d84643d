/*
 * Shows a web page's fullscreen view on top of the activity's decor view, hiding the status bar
 * and letting the sensor pick the orientation, then removes it and restores both on hide. The
 * view, its callback and the saved orientation are shared between show and hide, so a hide needs
 * an earlier show to have stored the callback. The context must be an Activity, because every path
 * casts it.
 */
package com.prirador.live.ui._common

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.prirador.live.R

/**
 * [WebChromeClient] implementation for fullscreen mode.
 * It shows the page's custom view on top of the activity and hides the status bar meanwhile.
 */
class FullscreenChromeClient(
    private val context: Context
) : WebChromeClient() {

    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null
    /**
     * Saved in onShowCustomView and put back in onHideCustomView; it stays 0 until the first show.
     */
    private var originalOrientation: Int = 0

    override fun onHideCustomView() {
        val window = (context as Activity).window
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        (window.decorView as FrameLayout).removeView(customView)
        customView = null
        windowInsetsController.show(WindowInsetsCompat.Type.statusBars())
        context.requestedOrientation = originalOrientation
        // Tells the WebView that its view is gone; this uses the callback stored by
        // onShowCustomView, so it must not run before a show.
        customViewCallback!!.onCustomViewHidden()
        customViewCallback = null
    }

    override fun onCloseWindow(window: WebView?) {
        // Tears down only while a view is shown, so closing the window with nothing shown never
        // reaches the stored callback.
        if (customView != null) onHideCustomView()
        super.onCloseWindow(window)
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // If a view is already shown, that view is removed, and the new callback is told at once
        // that its view is hidden, so the new view is never attached.
        if (customView != null) {
            onHideCustomView()
            callback.onCustomViewHidden()
            return
        }
        customView = view
        val window = (context as Activity).window
        val windowInsetsController = WindowCompat.getInsetsController(window, view)
        customView!!.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_black))
        originalOrientation = context.requestedOrientation
        customViewCallback = callback
        (window.decorView as FrameLayout).addView(
            customView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // Hidden bars can still be shown for a moment by a swipe and then hide again.
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
        context.requestedOrientation = SCREEN_ORIENTATION_FULL_SENSOR
    }
}
