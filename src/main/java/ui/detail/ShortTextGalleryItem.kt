/*
 * Builds an expandable card from an inflated layout. Clicking the item toggles a DetailTextView
 * child between collapsed and expanded heights while an ImageView child rotates by 180 degrees.
 * The view's tag records the state: it holds TAG while open and null while closed. The open height
 * comes from measureExpandedHeight, which must run with the text before the first expand; until
 * then expandedHeight is 0, and expanding animates to zero height. Both directions animate layout
 * height and alpha over animationDuration milliseconds.
 */
package ui.detail

import android.animation.ValueAnimator
import android.content.Context
import android.text.StaticLayout
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.firebase.messaging.p_2
import com.prirador.live.R
import com.prirador.live.ui.article.ui.elements.DetailTextView
import com.prirador.live.util.helper.UIHelper

class ShortTextGalleryItem(context: Context) : ConstraintLayout(context, null, 0), View.OnClickListener {

    private val animationDuration = 300

    /**
     * Target height in pixels for expand; only measureExpandedHeight sets it.
     */
    private var expandedHeight: Int = 0

    private val views: p_2

    /**
     * Each required child is looked up after inflation, and a missing one throws
     * NullPointerException naming its resource ID.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_detail_short_text_gallery_item, this)
        val expandButton = ViewBindings.findChildViewById<ImageView>(this, R.id.detailShortTextGalleryExpandButton)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    resources.getResourceName(R.id.detailShortTextGalleryExpandButton)
            )
        val text = ViewBindings.findChildViewById<DetailTextView>(this, R.id.detailShortTextGalleryItemText)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    resources.getResourceName(R.id.detailShortTextGalleryItemText)
            )
        val title = ViewBindings.findChildViewById<TextView>(this, R.id.detailShortTextGalleryItemTitle)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    resources.getResourceName(R.id.detailShortTextGalleryItemTitle)
            )
        views = p_2(this, expandButton, text, title, 21)

        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))
        setOnClickListener(this)
    }

    private fun createRotation(
        fromDegrees: Float,
        toDegrees: Float
    ): RotateAnimation {
        // A pivot of 0.5 relative to the view's own size rotates the image about its centre.
        val rotateAnimation = RotateAnimation(
            fromDegrees,
            toDegrees,
            Animation.RELATIVE_TO_SELF,
            .5f,
            Animation.RELATIVE_TO_SELF,
            .5f
        )
        rotateAnimation.duration = animationDuration.toLong()
        rotateAnimation.repeatCount = 0
        // Together these keep the final angle after the animation ends, so the image stays turned
        // instead of snapping back to its starting angle.
        rotateAnimation.fillAfter = true
        rotateAnimation.isFillEnabled = true

        return rotateAnimation
    }

    override fun onClick(v: View?) {
        // Any tag other than TAG, including the null that collapsing sets, counts as collapsed.
        val isCollapsed = tag != TAG
        val duration = animationDuration
        if (isCollapsed) {
            tag = TAG

            (views.f_2 as ImageView).startAnimation(createRotation(0F, 180F))
            (views.g as DetailTextView).expand(duration, expandedHeight)
        } else {
            tag = null

            (views.f_2 as ImageView).startAnimation(createRotation(180F, 0F))
            collapse(views.g as DetailTextView, duration)
        }
    }

    private fun collapse(view: View, duration: Int) {
        // The animation ends at minus default_gap pixels, not at zero; with a 16 px gap, a 120 px
        // view animates from 120 to -16.
        val cutOffHeight = 0 - context.resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap)
        ValueAnimator.ofInt(view.height, cutOffHeight).run {
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                view.layoutParams.height = animation.animatedValue as Int
                view.requestLayout()
            }
            interpolator = DecelerateInterpolator()
            this.duration = duration.toLong()
            start()
        }

        // The view fades to fully transparent over the same duration as the height change.
        view.animate().alpha(0f).duration = duration.toLong()
    }

    private fun DetailTextView.expand(duration: Int, finalHeight: Int) {
        post { requestLayout() }
        // Expanding always starts from 0, whatever the current height, and grows to finalHeight.
        ValueAnimator.ofInt(0, finalHeight).run {
            addUpdateListener { animation ->
                layoutParams.height = animation.animatedValue as Int
                requestLayout()
            }
            interpolator = DecelerateInterpolator()
            this.duration = duration.toLong()
            start()
        }

        // The view fades back to fully opaque, undoing the fade from collapse.
        animate().alpha(1f).duration = duration.toLong()
    }

    /**
     * Measures the full height of [text] at the width of its gallery item and collapses the item if it is open.
     */
    fun measureExpandedHeight(text: DetailTextView) {
        // The text is laid out at the parent item's width, so it must be a direct child of a
        // ShortTextGalleryItem or the cast throws. The single-element indent arrays apply to every
        // line. The vertical padding is then added: for example, a 200 px layout with 8 px top and
        // bottom padding gives 216.
        val measuredHeight = with(text) {
            StaticLayout.Builder.obtain(
                this.text,
                0,
                this.text.length,
                paint,
                (parent as ShortTextGalleryItem).width
            )
                .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
                .setIndents(intArrayOf(paddingStart), intArrayOf(paddingEnd))
                .build().height + paddingTop + paddingBottom
        }

        expandedHeight = measuredHeight

        // An open item collapses instantly with duration 0 and is marked closed, so the next click
        // expands to the new height.
        if (tag != null) {
            collapse(views.g as DetailTextView, 0)
            tag = null
        }
    }

    companion object {
        /**
         * Stored in the view's tag while the item is expanded.
         */
        const val TAG = "init"
    }
}
