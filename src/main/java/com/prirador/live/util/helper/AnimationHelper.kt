/*
 * Groups the app's view animations: a scale pulse, height resize and expand driven by
 * ValueAnimator, a centred 360 degree rotation, and fade transitions. Its one piece of shared
 * state is swipeAdAnimations, which holds the pending fade animators. showPostSwipeAd stores them
 * under the view id, and hidePreSwipeAd stores them under the view id plus the ad title's hash
 * code. A fade-out removes its own entry when it ends. animateShowCoreNavIf shows or hides header
 * and footer views and changes the content container's height by the sum of their heights.
 */
package com.prirador.live.util.helper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.prirador.live.util.extensions.hide
import com.prirador.live.util.extensions.resetAnimation
import com.prirador.live.util.extensions.show
import logging.AppLog

object AnimationHelper {
    /**
     * One map for the whole object, shared across every view, so a new swipe-ad request with an
     * equal key can cancel the animator it replaces.
     */
    private val swipeAdAnimations = HashMap<Int, ViewPropertyAnimator>()
    const val FADE_DURATION = 350L

    /**
     * Grows to 1.5x over 200 ms, then the end action scales back to 1x over another 200 ms, so a
     * full pulse takes 400 ms.
     */
    fun View.pulsate(): ViewPropertyAnimator {
        return animate()
            .scaleX(1.5f)
            .scaleY(1.5f)
            .setDuration(200)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction { pulsateView(this) }
    }

    private fun pulsateView(view: View) {
        view.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(200)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    /**
     * Each frame, resizeFromAnimator writes the animated value into the height. For example, 100
     * to 300 over 300 ms ends with a 300 px tall view.
     */
    fun View.resize(duration: Long, fromHeight: Int, toHeight: Int) {
        resetAnimation()

        val heightAnimation = ValueAnimator.ofInt(fromHeight, toHeight).apply {
            interpolator = FastOutSlowInInterpolator()
            this.duration = duration
            addUpdateListener { animator -> resizeFromAnimator(animator, this@resize) }
        }

        heightAnimation.start()
    }

    /**
     * Assigning layoutParams back to the view is what triggers the new layout. Changing the height
     * field alone would not be re-laid out.
     */
    @JvmStatic fun resizeFromAnimator(animator: ValueAnimator, view: View) {
        val animatedValue = animator.animatedValue as Int
        val layoutParams = view.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = animatedValue
        view.layoutParams = layoutParams
    }

    /**
     * Precondition: the view must have a parent View, or the cast throws. Measuring with the
     * parent's width as a cap and an unspecified height gives the content's natural height as the
     * target.
     */
    fun View.expand(durationMillis: Long) {
        val parent = this.parent as View
        measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.UNSPECIFIED
        )

        val targetHeight = measuredHeight
        val initialHeight = 0

        // The height is set to 0 before show(), so the view appears collapsed rather than flashing
        // at full size on its first frame.
        layoutParams.height = initialHeight
        show()
        val anim = ValueAnimator.ofInt(initialHeight, targetHeight).apply {
            this.duration = durationMillis
            interpolator = DecelerateInterpolator()
            addUpdateListener { animator -> expandFromAnimator(animator, this@expand) }
        }
        anim.start()
    }

    /**
     * Mutates the existing params in place, so requestLayout is needed to apply the new height.
     */
    @JvmStatic fun expandFromAnimator(animator: ValueAnimator, view: View) {
        val layoutParams = view.layoutParams
        layoutParams.height = animator.animatedValue as Int
        view.requestLayout()
    }

    /**
     * creates a single 360 degree rotation around the view's center
     */
    fun rotate360(onAnimationEnd: (animation: Animation) -> Unit): RotateAnimation {
        // Pivot values of 0.5 relative to self put the pivot at the view's centre. A repeatCount
        // of 0 plays the turn once in 500 ms, and only the end event is passed to the caller.
        return RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            .5f,
            Animation.RELATIVE_TO_SELF,
            .5f
        ).apply {
            duration = 500
            repeatCount = 0
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) = Unit

                override fun onAnimationEnd(animation: Animation) {
                    onAnimationEnd(animation)
                }

                override fun onAnimationRepeat(animation: Animation) = Unit
            })
        }
    }

    /**
     * beginDelayedTransition records the current state, so the visibility change on the last line
     * must come after it to be animated. The Fade targets only this view.
     */
    fun View.fadeVisibility(
        visibility: Int,
        duration: Long = 400L
    ) {
        (parent as? ViewGroup)?.let { parent ->
            Fade().apply {
                this.duration = duration
                addTarget(this@fadeVisibility)
            }.also { fadeAnimation ->
                TransitionManager.beginDelayedTransition(parent, fadeAnimation)
            }
        } ?: AppLog.w("No view group parent found. Continuing without fade animation.")

        // This runs even without a ViewGroup parent, so the visibility still changes, just without
        // animation.
        this.visibility = visibility
    }

    /**
     * View.animate() returns the same animator for a view, so this listener replaces any listener
     * set earlier by the fade-out on the same view.
     */
    private fun View.fadeInAfterSwipeAdAnimation(): ViewPropertyAnimator {
        return animate()
            .alpha(1f)
            .setDuration(FADE_DURATION)
            .setListener(object : AnimatorListenerAdapter() {
                // make the view visible again before it fades in
                override fun onAnimationStart(animation: Animator) {
                    // show() runs at the start so the rise in alpha is visible.
                    this@fadeInAfterSwipeAdAnimation.show()
                }
            })
    }

    /**
     * The key here is the bare id, while hidePreSwipeAd uses id plus the title hash. For id 100
     * and a title hash of 7, the fade-out is stored under 107, and this call does not reach that
     * entry.
     */
    fun View.showPostSwipeAd() {
        // cancel the animator previously stored under this key and store the new one
        swipeAdAnimations.remove(id)?.cancel()
        swipeAdAnimations[id] = fadeInAfterSwipeAdAnimation()

        // start animation
        swipeAdAnimations[id]?.start()
    }

    private fun View.fadeOutForSwipeAdAnimation(
        hashKey: Int
    ): ViewPropertyAnimator {
        // Waits 350 ms and then fades for 350 ms, so the view is GONE about 700 ms after the
        // start.
        return animate()
            .alpha(0f)
            .setDuration(FADE_DURATION)
            .setStartDelay(FADE_DURATION)
            .setListener(object : AnimatorListenerAdapter() {
                // hide the view once it has faded out
                override fun onAnimationEnd(animation: Animator) {
                    this@fadeOutForSwipeAdAnimation.visibility = View.GONE
                    // Drops its own entry so the map does not keep finished animators.
                    swipeAdAnimations.remove(hashKey)
                }
            })
    }

    /**
     * put returns the animator previously stored under the key, and that one is cancelled. The Int
     * sum can wrap, and different pairs can collide: id 1 with hash 2 and id 2 with hash 1 both
     * give 3.
     */
    fun View.hidePreSwipeAd(adTitle: String) {
        // the key combines the view id and the ad title
        val hashKey = id + adTitle.hashCode()
        // store the new animator and cancel the one previously stored under this key
        swipeAdAnimations.put(hashKey, fadeOutForSwipeAdAnimation(hashKey))?.cancel()

        // start animation
        swipeAdAnimations[hashKey]?.start()
    }

    /**
     * Hide the header and footer views and adjust container bounds
     */
    private fun hideHeaderAndFooter(
        headerViews: List<View>,
        contentContainer: View,
        footerViews: List<View>
    ) {
        // Heights are summed before the views are hidden, so their current laid-out sizes are
        // used.
        var headerHeight = 0
        var footerHeight = 0

        // Pre-calculate header and footer heights
        headerViews.forEach { headerView ->
            headerHeight += headerView.height
        }
        footerViews.forEach { footerView ->
            footerHeight += footerView.height
        }

        val allViews = headerViews + footerViews
        allViews.forEach { view ->
            view.resetAnimation()
            view.hide()
        }

        contentContainer.resetAnimation()
        (contentContainer.layoutParams as ViewGroup.LayoutParams).apply {
            // For example, a container of 800 with a header of 100 and a footer of 60 becomes 960,
            // taking over the space of the hidden views.
            val initialContainerHeight = contentContainer.height
            val endHeight =
                initialContainerHeight.plus(headerHeight.plus(footerHeight))
            height = endHeight
            contentContainer.layoutParams = this
        }
    }

    /**
     * Show the header and footer views and adjust container bounds
     */
    private fun showHeaderAndFooter(
        headerViews: List<View>,
        contentContainer: View,
        footerViews: List<View>
    ) {
        var headerHeight = 0
        var footerHeight = 0

        // Pre-calculate header and footer heights
        headerViews.forEach { headerView ->
            headerHeight += headerView.height
        }
        footerViews.forEach { footerView ->
            footerHeight += footerView.height
        }

        val allViews = headerViews + footerViews
        allViews.forEach { view ->
            view.resetAnimation()
            view.show()
        }

        contentContainer.resetAnimation()

        (contentContainer.layoutParams as ViewGroup.LayoutParams).apply {
            val initialContainerHeight = contentContainer.height
            // Under a ConstraintLayout, a height of 0 means the constraints decide the size. Any
            // other parent gets an explicit shrink, for example 960 - 100 - 60 = 800.
            val isContainerParentConstraint = contentContainer.parent is ConstraintLayout
            val endHeight = when {
                // a height of 0 lets the constraints define the height
                isContainerParentConstraint -> 0
                else -> {
                    initialContainerHeight
                        .minus(headerHeight)
                        .minus(footerHeight)
                }
            }
            height = endHeight
            contentContainer.layoutParams = this
        }
    }

    /**
     * show or hide the header and footer views as well as
     * adjust the content container's height accordingly
     */
    fun animateShowCoreNavIf(
        headerViews: List<View>,
        contentContainer: ViewGroup,
        footerViews: List<View>,
        isVisible: Boolean
    ) {
        // Only dispatches. Both branches reset the animations, change visibility, and then set the
        // container height in that order.
        if (isVisible) {
            showHeaderAndFooter(headerViews, contentContainer, footerViews)
        } else {
            hideHeaderAndFooter(headerViews, contentContainer, footerViews)
        }
    }
}
