/*
 * Extension helpers for Android views, dialogs, tabs and contexts: edge-to-edge inset padding,
 * visibility toggles, keyboard and focus handling, callbacks timed to layout, tab styling, and
 * intents for the dialer, mail and an in-app web view. applyEdgeToEdge turns off system window
 * fitting, then applySystemBarInsets installs an inset listener and requests a fresh inset pass so
 * the listener runs. When no dialer or mail app exists, the failure is logged instead of thrown.
 */
package com.prirador.live.util.extensions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.metering.ui.TabItemView
import com.google.android.material.tabs.TabLayout
import com.prirador.live.R
import com.prirador.live.ui._common.HbWebViewActivity
import com.prirador.live.util.helper.UIHelper
import logging.AppLog

fun View.applyEdgeToEdge(activity: Activity, applyTop: Boolean = false, applyBottom: Boolean = false) {
    // Set flag to make edge to edge work
    WindowCompat.setDecorFitsSystemWindows(activity.window, false)

    // Apply system bar insets to fit content into window
    applySystemBarInsets(applyTop, applyBottom)
}

/**
 * Both colors are resolved from theme attributes of the view's own context, so they follow the
 * active theme.
 */
fun SwipeRefreshLayout.applyHbColorScheme() {
    val ctx = this.context
    setProgressBackgroundColorSchemeColor(UIHelper.getColorFromAttr(ctx, R.attr.primaryTextColor))
    setColorSchemeColors(UIHelper.getColorFromAttr(ctx, R.attr.refreshStroke))
}

/**
 * Padding is captured once, before the listener exists, so each inset pass adds insets to the
 * original padding instead of stacking them. For example, top padding 8 with a 24 px status bar
 * gives 32 on every pass, not 56 on the second.
 */
private fun View.applySystemBarInsets(applyTop: Boolean = false, applyBottom: Boolean = false) {
    // Save initial padding
    val initialPaddingTop = paddingTop
    val initialPaddingBottom = paddingBottom

    // Set listener
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        val newPaddingTop = if (applyTop) (initialPaddingTop + insets.top) else initialPaddingTop
        val newPaddingBottom =
            if (applyBottom) (initialPaddingBottom + insets.bottom) else initialPaddingBottom

        view.setPadding(view.paddingLeft, newPaddingTop, view.paddingRight, newPaddingBottom)

        // The insets are returned unchanged, so this listener does not mark them consumed.
        windowInsets
    }

    // Request insets
    ViewCompat.requestApplyInsets(this)
}

// Moves focus to the next view in the view hierarchy if available
// Returns true if the focus was successfully moved
// Returns false otherwise
fun View.focusNextIfAvailable(): Boolean =
    focusSearch(View.FOCUS_DOWN)
        ?.takeIf { it.isFocusable && it.isEnabled }
        ?.requestFocus() == true

fun View.hide() {
    visibility = View.GONE
}

fun View.hideKeyboard() {
    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Works on a null receiver: it is true only when the fragment exists, is added, and its dialog is
 * currently showing.
 */
fun AppCompatDialogFragment?.isShowing(): Boolean = this != null && dialog?.isShowing == true && isAdded

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

/**
 * Runs the callback at once if the view is already laid out. Otherwise it waits for the next
 * global layout, removing the listener first so the callback fires only once.
 */
fun View.onLayoutFinished(callback: () -> Unit) {
    if (isLaidOut) {
        callback()
    } else {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                callback()
            }
        })
    }
}

/**
 * ACTION_DIAL only fills in the service number from resources, so the user still places the call.
 */
fun Context.openServiceDialer() {
    try {
        Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.hb_service_phone)))
            .also { startActivity(it) }
    } catch (e: ActivityNotFoundException) {
        // No dialer app installed
        AppLog.logger.d("There is no dialer app installed on your device.")
    }
}

fun Context.openServiceMailClient(subject: String? = null, text: String? = null) {
    try {
        Intent(Intent.ACTION_SENDTO).run {
            // A mailto: URI with ACTION_SENDTO limits the matching apps to email clients, and the
            // subject and text may be null.
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.hb_service_email)))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, text)
            startActivity(this)
        }
    } catch (e: ActivityNotFoundException) {
        // No e-mail client app installed
        AppLog.logger.d("There are no email client installed on your device.")
    }
}

fun ViewGroup.replaceChild(oldView: View, newView: View) {
    // The index is read before removal, so the new view takes exactly the old view's slot.
    val index = indexOfChild(oldView)
    removeView(oldView)
    addView(newView, index)
}

fun View.resetAnimation() {
    // Both the property animator and any view Animation are stopped, since either may be running.
    animate().cancel()
    clearAnimation()
}

/**
 * Needs a BitmapDrawable and an already measured width. Height is the view width divided by the
 * bitmap's width-to-height ratio, so a 400x200 bitmap (ratio 2) in a 1080 px wide view gives 540
 * px.
 */
fun ImageView.setFullWidthKeepingAspectRatio(drawable: Drawable) {
    val bitmap = (drawable as BitmapDrawable).bitmap
    val aspectRatio = bitmap.width.toFloat() / bitmap.height
    val imageHeight = this.width / aspectRatio
    (layoutParams as ViewGroup.LayoutParams).let {
        it.height = imageHeight.toInt()
        // Reassigning the params makes the view apply the new height.
        layoutParams = it
    }
}

@SuppressLint("InflateParams")
fun TabLayout.Tab.setHbTabView(context: Context, title: String?) {
    // With no title, the tab gets an empty zero-width layout and no side padding. With a title, it
    // shows a TabItemView padded by half the default gap on each side.
    if (title == null) {
        val layout = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        customView = layout
        view.setPadding(0, view.paddingTop, 0, view.paddingBottom)
    } else {
        val layout = TabItemView(context).apply { text = title }
        customView = layout
        val padding = context.resources.getDimension(R.dimen.default_gap_half).toInt()
        view.setPadding(padding, view.paddingTop, padding, view.paddingBottom)
    }
}

fun SwipeRefreshLayout.setOnRefreshListenerWithTimeout(
    timeoutMs: Long = 1500L,
    onRefresh: () -> Unit,
) {
    setOnRefreshListener {
        onRefresh()
        // Hide the refresh indicator once the timeout has passed
        postDelayed({ isRefreshing = false }, timeoutMs)
    }
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.showIf(isVisible: Boolean) {
    // False uses GONE rather than INVISIBLE, so the hidden view gives up its layout space.
    if (isVisible) show() else hide()
}

// Show an in-app message in the web view
fun Context.showInAppMessage(url: String) {
    startActivity(
        Intent(this, HbWebViewActivity::class.java)
            .apply {
                // The URL and the in-app flag travel as intent extras under these literal keys.
                putExtra("extra_url", url)
                putExtra("extra_is_in_app_message", true)
            }
    )
}

inline fun View.updateOrSetLayoutParams(crossinline block: ViewGroup.LayoutParams.() -> Unit) {
    // updateLayoutParams needs existing params, so a view without any first gets MATCH_PARENT
    // width and WRAP_CONTENT height, then the block runs and the params are reassigned.
    if (layoutParams == null) {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
    updateLayoutParams<ViewGroup.LayoutParams> { block() }
}
