/*
 * Provides app-wide UI helpers that depend on the injected preferences. It maps the stored UI mode
 * to AppCompat night mode and dark-mode checks. It turns the stored text-size choice into a pixel
 * offset and walks view trees to reapply text sizes with it. It reports billing-flow results to
 * the user and opens the image zoom screen. The preferences are resolved through Koin on first
 * use, so Koin must be started before any theme or text-size method runs.
 */
package com.prirador.live.util.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.annotation.AttrRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.prirador.live.R
import com.prirador.live.ui._common.HbTextView
import com.prirador.live.ui._common.ImageZoomActivity
import com.prirador.live.ui.article.ui.elements.DetailTextView
import com.prirador.live.util.controller.PurchaseController
import com.prirador.live.util.extensions.spToPx
import com.prirador.shared.data.local.PreferencesDataSource
import app.detail.DetailShortTextGalleryItem
import app.detail.NumberOfTheDayView
import model.MessageSeverity as MessageType
import util.TextSize2 as TextSize
import theme.ThemeState
import app.metering.ui.MotionController
import app.metering.ui.TabContainerProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import paywall.PaywallAction
import paywall.PaywallViewModel

object UIHelper : KoinComponent {

    /**
     * Resolved lazily by Koin on first access; applyTheme, isDarkModeEnabled and getExtraTextSize
     * all read it.
     */
    private val preferencesDataSource: PreferencesDataSource by inject()

    /**
     * Used as the retry action of the purchase error dialog. It re-subscribes with the offer
     * recorded in the view model state when the user taps retry; if no offer is recorded (null),
     * nothing happens.
     */
    private fun launchPurchaseFlow(paywallViewModel: PaywallViewModel, activity: ComponentActivity) {
        paywallViewModel.state.value.lastPurchaseFlowStartedWith?.let { offer ->
            paywallViewModel.handleAction(activity, PaywallAction.Subscribe(offer, null))
        }
    }

    /**
     * Adds the preference offset to the view's own initial size; the caller converts the sum with
     * spToPx. For example, an initial size of 16 at STANDARD (offset 0) gives 16 before
     * conversion.
     */
    private fun getAdjustedTextSize(textView: HbTextView): Float =
        textView.initialTextSize + getExtraTextSize(textView.getContext())

    /**
     * getLocationOnScreen fills the two-element array with x then y in screen coordinates.
     */
    private fun getLocationOnScreen(view: View): Point {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Point(location[0], location[1])
    }

    /**
     * Returns a pixel size: a base dimension chosen by view id plus the preference offset. Title
     * uses the headline dimension and publish date its own dimension; every other id, including
     * unknown ones, uses the regular dimension. For example, with regular = 16px and diff = 2px at
     * MEDIUM, the result is 16 + 4 = 20.
     */
    private fun getTextSize(context: Context, id: Int): Int {
        return when (id) {
            R.id.articleTitle -> {
                val textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_headline)
                textSize + getExtraTextSize(context)
            }
            R.id.articlePublishDate -> {
                val textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_publish_date)
                textSize + getExtraTextSize(context)
            }
            R.id.articleSubtitle -> {
                val textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_regular)
                textSize + getExtraTextSize(context)
            }
            R.id.authors -> {
                val textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_regular)
                textSize + getExtraTextSize(context)
            }
            R.id.articlePreview -> {
                val textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_regular)
                textSize + getExtraTextSize(context)
            }
            else -> {
                val textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_regular)
                textSize + getExtraTextSize(context)
            }
        }
    }

    /**
     * Stored light maps to MODE_NIGHT_NO and stored dark to MODE_NIGHT_YES; any other stored value
     * follows the system. setDefaultNightMode applies to the whole app's AppCompat components, not
     * just this context.
     */
    fun applyTheme(context: Context) {
        val themeState = preferencesDataSource.currentUiMode
        val mode = when {
            themeState == ThemeState.THEME_STATE_LIGHT.value -> AppCompatDelegate.MODE_NIGHT_NO
            themeState == ThemeState.THEME_STATE_DARK.value -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }

        AppCompatDelegate.setDefaultNightMode(mode)
    }

    /**
     * Success and Canceled show a long-duration message through the tab container; Error opens a
     * dialog whose positive button retries the purchase. The paywall is dismissed in every case.
     */
    fun consumeBillingFlowResult(activity: ComponentActivity, paywallViewModel: PaywallViewModel, notificationHost: TabContainerProvider, result: PurchaseController.BillingFlowResult) {
        val tabs = notificationHost.getTabContainer()
        val container = notificationHost.getTabs()
        when(result) {
            is PurchaseController.BillingFlowResult.Success -> {
                tabs.show(
                    container,
                    MessageType.SUCCESS,
                    MotionController.Duration.LENGTH_LONG,
                    activity.getString(R.string.subscription_purchase_success_title),
                    activity.getString(R.string.subscription_purchase_success_detail)
                )
            }
            PurchaseController.BillingFlowResult.Canceled -> {
                tabs.show(
                    container,
                    MessageType.INFO,
                    MotionController.Duration.LENGTH_LONG,
                    activity.getString(R.string.subscription_purchase_error_failed_title),
                    activity.getString(R.string.subscription_purchase_error_failed_detail)
                )
            }
            is PurchaseController.BillingFlowResult.Error -> {
                DialogHelper(
                activity,
                R.string.subscription_purchase_error_failed_title,
                R.string.subscription_purchase_error_failed_detail,
                R.string.dialog_retry,
                R.string.dialog_abort,
                { launchPurchaseFlow(paywallViewModel, activity) }).createAndShowDialog()
            }
        }
        // Runs after every branch, including right after the error dialog is shown, so any retry
        // reads lastPurchaseFlowStartedWith after this dismiss.
        paywallViewModel.dismiss()
    }

    /**
     * The attribute must resolve to a color resource id, because that id is passed straight to
     * ContextCompat.getColor.
     */
    fun getColorFromAttr(context: Context, @AttrRes attr: Int): Int {
        return ContextCompat.getColor(context, getRscIdFromAttr(context, attr))
    }

    /**
     * Compares the stored index to TextSize ordinals: SMALL gives -diff, STANDARD 0, MEDIUM 2×diff
     * and LARGE 4×diff; an unknown index gives 0. For example, with diff = 2px, LARGE adds 8px.
     * Reordering the TextSize enum would change what stored indexes mean.
     */
    fun getExtraTextSize(context: Context): Int {
        val textSizeIdx = preferencesDataSource.getTextSize()
        return when {
            textSizeIdx == TextSize.SMALL.ordinal -> -context.resources.getDimensionPixelSize(R.dimen.text_size_diff)
            textSizeIdx == TextSize.STANDARD.ordinal -> 0
            textSizeIdx == TextSize.MEDIUM.ordinal -> 2 * context.resources.getDimensionPixelSize(R.dimen.text_size_diff)
            textSizeIdx == TextSize.LARGE.ordinal -> 4 * context.resources.getDimensionPixelSize(R.dimen.text_size_diff)
            else -> 0
        }
    }

    /**
     * Masks out the night bits of uiMode; an undefined night state counts as not dark.
     */
    fun getIsSystemDarkModeEnabled(context: Context): Boolean {
        return ((context.resources.configuration.uiMode
            and Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES)
    }

    /**
     * With resolveRefs true, references are followed to the final resource; if the attribute
     * cannot be resolved, resourceId stays 0.
     */
    fun getRscIdFromAttr(context: Context, @AttrRes attr: Int): Int {
        val outValue = TypedValue()
        context.theme.resolveAttribute(attr, outValue, true)
        return outValue.resourceId
    }

    /**
     * Uses the same mapping as applyTheme but answers directly; for follow-system it reads the
     * current configuration.
     */
    fun isDarkModeEnabled(context: Context): Boolean {
        val themeState = preferencesDataSource.currentUiMode
        return when {
            themeState == ThemeState.THEME_STATE_LIGHT.value -> false
            themeState == ThemeState.THEME_STATE_DARK.value -> true
            else -> getIsSystemDarkModeEnabled(context)
        }
    }

    fun isLandscapeOrTablet(context: Context): Boolean {
        val configuration: Configuration = context.resources.configuration
        val isLandscape: Boolean = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // The size class is compared with >=, so both large and xlarge screens count as tablets in
        // any orientation.
        val isTablet: Boolean = (configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        return (isLandscape || isTablet)
    }

    /**
     * Depth-first walk that reapplies text sizes. NumberOfTheDayView subtrees are skipped and
     * ViewGroups recurse into each child. Each call catches its own exceptions, so a failure in
     * one child does not stop its siblings, but a failure at this level ends this level's work.
     */
    fun searchTextViewsAndChangeSizes(view: View) {
        val context: Context
        try {
            if (view !is NumberOfTheDayView) {
                if (view is ViewGroup) {
                    for (i in 0..<view.childCount) {
                        val v = view.getChildAt(i)
                        searchTextViewsAndChangeSizes(v)
                    }
                } else if (view is DetailTextView) {
                    view.restoreOriginalText()
                    // A gallery item parent must remeasure after the restore, because the restored
                    // text may change the text height.
                    if (view.getParent() is DetailShortTextGalleryItem) {
                        (view.getParent() as DetailShortTextGalleryItem).measureTextHeight(view)
                    }
                } else if (view is TextView && view.getVisibility() == View.VISIBLE) {
                    if (view is HbTextView) {
                        context = view.getContext()
                        // The adjusted size is converted from sp before it is set in pixel units.
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getAdjustedTextSize(view).spToPx(context))
                    } else {
                        context = view.getContext()
                        // Views without a custom initial size take their base size from their id
                        // through getTextSize.
                        val spToPx = getTextSize(context, view.getId()).toFloat()
                        // getTextSize already returns pixels.
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Passes the view's on-screen y and height with the URL, so the zoom screen knows where the
     * image sits. A null or empty URL does nothing. The context must be an Activity, or the cast
     * after startActivity throws.
     */
    fun showImageZoom(context: Context, imageUrl: String?, imageView: View) {
        if (!imageUrl.isNullOrEmpty()) {
            val intent = Intent(context, ImageZoomActivity::class.java)
            intent.putExtra("extra_detail_image_url", imageUrl)
            intent.putExtra("extra_detail_image_y", getLocationOnScreen(imageView).y)
            intent.putExtra("extra_detail_image_height", imageView.height)
            ContextCompat.startActivity(context, intent, null)
            (context as Activity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    /**
     * Same launch as the overload above, but with a position and height given by the caller.
     */
    fun showImageZoom(context: Context, imageUrl: String?, imageY: Int, imageHeight: Int) {
        if (!imageUrl.isNullOrEmpty()) {
            val intent = Intent(context, ImageZoomActivity::class.java)
            intent.putExtra("extra_detail_image_url", imageUrl)
            intent.putExtra("extra_detail_image_y", imageY)
            intent.putExtra("extra_detail_image_height", imageHeight)
            ContextCompat.startActivity(context, intent, null)
            (context as Activity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }
}
