/*
 * Shows a banner that springs into view and plays the end of a refresh over a RecyclerView.
 * showNewContent slides it down as a tappable prompt. stopRefreshing erases the label two
 * characters at a time, swaps it for a spinning image, and shrinks and fades the list. Then
 * scheduleSuccessMessage restores the list, scrolls it to the top and types the success text,
 * after which typeText springs the banner back above its top edge. Each delayed step is posted to
 * the main looper.
 */
package com.prirador.live.ui._common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.RecyclerView
import com.prirador.live.R
import databinding.ViewRefreshBinding
import model.ScrollDirection

class RefreshView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    val binding: ViewRefreshBinding =
        ViewRefreshBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_refresh, this))
    /**
     * Only the 1.5 s spinner delay goes through this handler, so it is the only callback that
     * scheduleSuccessMessage clears; the other delays use fresh handlers.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    init {
        orientation = VERTICAL
        binding.refreshLabel.elevation = 24f
        binding.refreshImage.elevation = 24f
    }

    /**
     * Springs this view's Y to minus its own height, one full height above the parent's top. The
     * end listener sets GONE whether the spring settles or is cancelled.
     */
    private fun createHideAnimation(): SpringAnimation {
        return SpringAnimation(this, SpringAnimation.Y).apply {
            spring = SpringForce(height * -1f).apply {
                stiffness = SpringForce.STIFFNESS_LOW
                dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
            }
            addEndListener { animation, canceled, value, velocity ->
                visibility = View.GONE
            }
        }
    }

    private fun createShowAnimation(view: View): SpringAnimation {
        // Made visible before the spring starts, since the hide spring leaves the view GONE.
        visibility = View.VISIBLE
        return SpringAnimation(view, SpringAnimation.Y).apply {
            spring = SpringForce(resources.getDimensionPixelSize(R.dimen.default_gap).toFloat()).apply {
                stiffness = SpringForce.STIFFNESS_LOW
                dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
            }
        }
    }

    // Reveals the text two characters at a time, then slides the view away.
    private fun typeText(responseText: String) {
        // Grows by two while at least two characters are missing: for a 7-character text the
        // length goes 0 → 2 → 4 → 6, then 6 > 5 and the full text is set. Only the label's length
        // is checked, not its content.
        if (binding.refreshLabel.text.length <= responseText.length - 2) {
            binding.refreshLabel.text = responseText.substring(0, binding.refreshLabel.text.length + 2)
            Handler(Looper.getMainLooper()).postDelayed({
                typeText(responseText)
            }, 1)
        } else {
            binding.refreshLabel.text = responseText
            Handler(Looper.getMainLooper()).postDelayed({
                createHideAnimation().start()
            }, 2000)
        }
    }

    // Removes the text two characters at a time, then shows the spinning image.
    private fun eraseTextThenHide(recyclerView: RecyclerView) {
        val count = binding.refreshLabel.text.length
        // Stops once fewer than two characters remain, so an odd-length label keeps one character,
        // which is hidden along with the label.
        if (count >= 2) {
            binding.refreshLabel.text = binding.refreshLabel.text.subSequence(0, binding.refreshLabel.text.length - 2)
                .toString()
            Handler(Looper.getMainLooper()).postDelayed({
                eraseTextThenHide(recyclerView)
            }, 1)
        } else if (count < 2) {
            binding.refreshLabel.visibility = GONE
            binding.refreshImage.visibility = VISIBLE
            binding.refreshImage.startAnimation(createRotateAnimation())
            // Shrinks the list to 30% about its top centre and fades it out while the spinner
            // turns.
            animateScale(recyclerView, ScrollDirection.DOWN)
            mainHandler.postDelayed({
                scheduleSuccessMessage(recyclerView)
            }, 1500)
        }
    }

    private fun createRotateAnimation(): RotateAnimation {
        return RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 400
            repeatMode = Animation.RESTART
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }
    }

    private fun animateScale(view: View, scaleType: ScrollDirection) {
        // UP grows from 30% to full size and fades in with a decelerating curve; any other
        // direction shrinks to 30% and fades out with an accelerating curve.
        val fromScale = if (scaleType == ScrollDirection.UP) 0.3f else 1.0f
        val toScale = if (scaleType == ScrollDirection.UP) 1.0f else 0.3f
        val toAlpha = if (scaleType == ScrollDirection.UP) 1.0f else 0.0f

        val decelerateInterpolator = if (scaleType == ScrollDirection.UP) DecelerateInterpolator(1.5f) else null
        val accelerateInterpolator = if (scaleType == ScrollDirection.UP) null else AccelerateInterpolator(1.5f)

        val animation = ScaleAnimation(
            fromScale, toScale,
            fromScale, toScale,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.0f
        ).apply {
            // ScaleAnimation only transforms drawing, so fillAfter keeps the final scale after the
            // 300 ms end. Alpha goes through animate(), which changes the real property.
            fillAfter = true
            duration = 300

            if (accelerateInterpolator != null) {
                interpolator = accelerateInterpolator
            } else {
                interpolator = decelerateInterpolator
            }
        }
        view.startAnimation(animation)
        view.animate().alpha(toAlpha).setDuration(300)
    }

    fun scheduleSuccessMessage(recyclerView: RecyclerView) {
        // Drops a pending 1.5 s callback, so calling this directly while the spinner runs does not
        // start the sequence twice.
        mainHandler.removeCallbacksAndMessages(null)
        var message: String
        Handler(Looper.getMainLooper()).postDelayed({
            message = context.getString(R.string.refresh_success)
            binding.refreshLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_success, 0, 0, 0)
            binding.refreshImage.animation?.cancel()
            binding.refreshImage.visibility = GONE
            binding.refreshLabel.visibility = VISIBLE
            recyclerView.scrollToPosition(0)
            typeText(message)
            animateScale(recyclerView, ScrollDirection.UP)
        }, 1000)
    }

    fun isPulled(): Boolean {
        // Child y is relative to this view, so a positive value means a child sits below its top
        // edge. A banner that is not VISIBLE never counts as pulled.
        return (binding.refreshLabel.y > 0 || binding.refreshImage.y > 0) && visibility == VISIBLE
    }

    fun showNewContent() {
        binding.refreshLabel.text = binding.refreshLabel.context.getText(R.string.refresh_new_content)
        binding.refreshLabel.background =
            ContextCompat.getDrawable(binding.refreshLabel.context, R.drawable.shape_refresh_background)
        binding.refreshLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_refresh, 0, 0, 0)
        // Clickable so that a listener set on this view gets taps on the prompt; stopRefreshing
        // turns this off again.
        isClickable = true
        isFocusable = true
        createShowAnimation(this).start()
    }

    fun stopRefreshing(recyclerView: RecyclerView) {
        isClickable = false
        isFocusable = false
        eraseTextThenHide(recyclerView)
    }
}
