/*
 * Drives the toolbar's horizontal bar of section labels. It builds one label view per name from
 * the content repository, marks one label as active with an orange background and enlarged text,
 * and scrolls the bar to center that label. The bar can also be collapsed and expanded by
 * animating its height and alpha together, with a shared flag that stops two runs overlapping. The
 * first collapse records the height that a later expansion restores. setToolbar must be called
 * before any method that reads the toolbar binding, and tapping a label passes its raw name to a
 * ViewPagerCallback.
 */
package com.prirador.live.util.helper

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.prirador.live.R
import com.prirador.live.ui._common.ToolbarView
import common.RessortLabelItemView
import org.koin.core.component.KoinComponent
import repository.ContentRepository

@StabilityInferred(parameters = 0)
class RessortLabelUiHelper(
    private val startupHelper: StartupHelper,
    private val contentRepository: ContentRepository,
) : KoinComponent {

    /**
     * Lateinit, so reading it before setToolbar throws UninitializedPropertyAccessException.
     */
    private lateinit var toolBar: ToolbarView
    /**
     * Handler on the main thread. All of its pending messages are dropped on touch down, in
     * resume, and when the bar fades in.
     */
    private var ressortLabelFadeOutHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Remembered so that fillRessortLabelContainer can reselect the same label after it rebuilds
     * the container.
     */
    private var activeRessort: String = ""
    /**
     * True while the container is being rebuilt; scrollToRessort does nothing while it is set.
     */
    private var isInProgress = false
    /**
     * Guard shared by fade-in and fade-out, cleared by the last frame of the height animator.
     */
    private var ressortLabelBarAnimationRunning = false
    /**
     * Captured once, on the first fade-out, and used as the target height of every later fade-in.
     */
    private var ressortLabelBarOriginalHeight: Int? = null

    fun resume() {
        fadeInInactiveRessortLabels()
        removeFadeOutCallbacks()
        fadeOutInactiveRessortLabels()
    }

    fun fadeInRessortLabelsBar() {
        // Runs only when the bar is fully hidden (alpha exactly 0) and no height animation is
        // running.
        if (ressortLabelBarAnimationRunning || toolBar.binding.ressortLabelBar.alpha != 0f) return
        ressortLabelBarAnimationRunning = true

        ressortLabelFadeOutHandler.removeCallbacksAndMessages(null)
        fadeInInactiveRessortLabels()
        fadeOutInactiveRessortLabels()

        toolBar.binding.ressortLabelBar.post { toolBar.binding.ressortLabelBar.layoutParams.height = 0 }

        // Grows the height from 0 to the recorded height over 600; for example, with 120 stored
        // the frames climb 0..120 and the flag clears at 120.
        ValueAnimator.ofInt(0, ressortLabelBarOriginalHeight ?: 0).apply {
            addUpdateListener {
                val fadeInValue = it.animatedValue as Int
                if (ressortLabelBarOriginalHeight == null || fadeInValue != ressortLabelBarOriginalHeight) {
                    val layoutParams = toolBar.binding.ressortLabelBar.layoutParams
                    layoutParams.height = it.animatedValue as Int
                    toolBar.binding.ressortLabelBar.requestLayout()
                } else {
                    toolBar.binding.ressortLabelBar.layoutParams.height = fadeInValue
                    toolBar.binding.ressortLabelBar.requestLayout()
                    ressortLabelBarAnimationRunning = false
                }
            }
            duration = 600
        }.start()

        toolBar.binding.ressortLabelBar.animate()
            .alpha(1f).setDuration(600)
    }

    fun fadeOutRessortLabelsBar() {
        // Recorded before the guard so the full height is stored even on a call that then returns
        // early.
        if (ressortLabelBarOriginalHeight == null) {
            ressortLabelBarOriginalHeight = toolBar.binding.ressortLabelBar.height
        }
        // Runs only from the fully visible state (alpha exactly 1).
        if (ressortLabelBarAnimationRunning || toolBar.binding.ressortLabelBar.alpha != 1f) return
        ressortLabelBarAnimationRunning = true

        ValueAnimator.ofInt(toolBar.binding.ressortLabelBar.height, 0).apply {
            addUpdateListener {
                val fadeOutValue = it.animatedValue as Int
                // The last frame pins the height to 0 and releases the shared animation flag.
                if (fadeOutValue <= 0) {
                    toolBar.binding.ressortLabelBar.layoutParams.height = 0
                    toolBar.binding.ressortLabelBar.requestLayout()
                    ressortLabelBarAnimationRunning = false
                } else {
                    val layoutParams = toolBar.binding.ressortLabelBar.layoutParams
                    layoutParams.height = it.animatedValue as Int
                    toolBar.binding.ressortLabelBar.requestLayout()
                }
            }
            duration = 600
        }.start()

        toolBar.binding.ressortLabelBar.animate()
            .alpha(0f)
            .setDuration(600)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun fillRessortLabelContainer(
        context: Context,
        viewPagerCallback: ViewPagerCallback
    ) {
        isInProgress = true
        // Old labels are dropped so repeated calls do not duplicate them.
        if (toolBar.binding.ressortLabelContainer.childCount > 0) {
            toolBar.binding.ressortLabelContainer.removeAllViews()
        }
        val ressortNames = contentRepository.ressortNames
        for (ressortName in ressortNames) {
            val container = RessortLabelItemView(context).apply {
                // Both text views show the same capitalized name; setRessortLabel swaps which one
                // is visible.
                binding.label.text = capitalize(ressortName)
                binding.selectedLabel.text = capitalize(ressortName)
                setOnClickListener {
                    viewPagerCallback.onPageSelected(ressortName)
                }
                // Returning false leaves the event unconsumed here.
                setOnTouchListener { view, event ->
                    val action = event.action
                    when (action) {
                        MotionEvent.ACTION_DOWN -> {
                            ressortLabelFadeOutHandler.removeCallbacksAndMessages(null)
                            fadeInInactiveRessortLabels()
                        }
                        MotionEvent.ACTION_UP -> {
                            view.performClick()
                            fadeOutInactiveRessortLabels()
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            fadeOutInactiveRessortLabels()
                        }
                    }
                    false
                }
                // Hidden labels are still added, so child indices keep matching the positions in
                // ressortNames.
                if (ressortName.startsWith("WERBUNG_")) {
                    visibility = View.GONE
                }
            }
            toolBar.binding.ressortLabelContainer.addView(container)
            // After the last label is added, the flag is cleared and the stored active name is
            // reapplied without animation.
            if (ressortName == ressortNames.last()) {
                isInProgress = false
                setRessortLabel(activeRessort, false)
            }
        }
    }

    // Falls back to the first position when no label matches the title.
    private fun getRessortPosition(ressortTitle: String): Int {
        // Compares against the capitalized label text ignoring case. getChildAt returns null once
        // i reaches childCount, so with 3 unmatched children i goes 0,1,2,3 and then resets to 0.
        val numberOfRenteza = toolBar.binding.ressortLabelContainer.childCount
        var i = 0
        while (i >= 0) {
            val text = (toolBar.binding.ressortLabelContainer.getChildAt(i) as RessortLabelItemView?)
                ?.binding?.label?.text
            if (text.contentEquals(ressortTitle, ignoreCase = true)) {
                return i
            }
            if (i == numberOfRenteza) {
                i = 0
                break
            }
            i++
        }
        return i
    }

    /**
     * Must run before any method that reads toolBar.
     */
    fun setToolbar(toolBar: ToolbarView) {
        this.toolBar = toolBar
    }

    fun setRessortLabel(ressortTitle: String, animated: Boolean = true) {
        // With no labels built yet, the call is ignored and activeRessort is not updated.
        if (toolBar.binding.ressortLabelContainer.childCount > 0) {
            if (ressortTitle.startsWith("WERBUNG_")){
                return
            }
            activeRessort = ressortTitle
            fadeInInactiveRessortLabels()
            for (i in 0 until toolBar.binding.ressortLabelContainer.childCount) {
                val viewGroup = toolBar.binding.ressortLabelContainer.getChildAt(i) as RessortLabelItemView
                // A visible label marks the currently active item; it is scaled back to 1 and
                // switched to selectedLabel on a transparent background.
                if (viewGroup.binding.label.visibility == View.VISIBLE) viewGroup.run {
                    binding.label.animate()
                        .scaleX(1f).scaleY(1f)
                        .setDuration(500)
                        .start()
                    binding.label.visibility = View.GONE
                    binding.selectedLabel.visibility = View.VISIBLE
                    val lightOrange = ContextCompat.getColor(context, R.color.pure_transparent)
                    binding.labelBackground.setBackgroundColor(lightOrange)
                }
            }
            val ressortPosition = getRessortPosition(ressortTitle)
            (toolBar.binding.ressortLabelContainer.getChildAt(ressortPosition) as RessortLabelItemView).run {
                alpha = 1f
                binding.selectedLabel.visibility = View.GONE
                binding.label.visibility = View.VISIBLE
                val hbOrange = ContextCompat.getColor(context, R.color.hb_orange)
                binding.labelBackground.setBackgroundColor(hbOrange)
            }
            // With animated false the 1.08 scale is applied at once, as in the rebuild path.
            val animationDuration = if (animated) 300L else 0L
            (toolBar.binding.ressortLabelContainer.getChildAt(ressortPosition) as RessortLabelItemView)
                .binding.label.run {
                    animate()
                        .scaleY(1.08f).scaleX(1.08f)
                        .setDuration(animationDuration)
                        .start()
                }
            // Posted so that the scroll runs after layout has set the child's x and width.
            toolBar.binding.ressortLabelBar.post {
                scrollToRessort(ressortPosition)
            }
            fadeOutInactiveRessortLabels()
        }
    }

    private fun removeFadeOutCallbacks() {
        ressortLabelFadeOutHandler.removeCallbacksAndMessages(null)
    }

    private fun fadeInInactiveRessortLabels() {

    }

    fun fadeOutInactiveRessortLabels() {

    }

    private fun scrollToRessort(position: Int) {
        if (!isInProgress && toolBar.binding.ressortLabelContainer.getChildAt(position) != null) {
            val ressortCenterX = toolBar.binding.ressortLabelContainer.getChildAt(position).x
            val ressortWidthHalf = toolBar.binding.ressortLabelContainer.getChildAt(position).width / 2
            val screenCenterX = startupHelper.getUiWidth() / 2
            // Centers the label on screen. For example, x=500 and width=100 on a 1080 width give
            // 500 - (540 - 50) = 10; a negative result is clamped to 0.
            val targetX = ressortCenterX - (screenCenterX - ressortWidthHalf)
            toolBar.binding.ressortLabelBar.smoothScrollTo(
                if (targetX > 0) targetX.toInt() else 0,
                0
            )
        }
    }

    private fun capitalize(text: String): String {
        val separator = " "
        // Splits only on single spaces and lowercases each word before title-casing its first
        // character, so "SPORT NEWS" becomes "Sport News".
        return text.split(separator).joinToString(separator) {
            it.lowercase().replaceFirstChar { char ->
                char.titlecase()
            }
        }
    }

    interface ViewPagerCallback {
        /**
         * Receives the raw name from the repository, not the capitalized label text.
         */
        fun onPageSelected(ressortName: String)
    }

    fun animateDragging() {
        removeFadeOutCallbacks()
        fadeInInactiveRessortLabels()
        // Does nothing unless the bar is fully hidden and idle, because of the guard in
        // fadeInRessortLabelsBar.
        fadeInRessortLabelsBar()
    }
}
