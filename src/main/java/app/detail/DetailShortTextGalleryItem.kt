/*
 * One collapsible row of a short-text gallery: a title, a text body and an arrow button.
 * setTitleAndText fills the text and waits for one layout pass to record its natural height. It
 * then hides the body at once. Clicks toggle between expanded and collapsed, with the view tag
 * holding that state. Each toggle animates the body height and alpha and rotates the arrow.
 * measureTextHeight recomputes the expanded height from a StaticLayout and snaps the row shut if
 * it was open.
 */
package app.detail

import android.animation.ValueAnimator
import android.content.Context
import android.text.StaticLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.ui.article.ui.elements.DetailTextView
import com.prirador.live.util.helper.UIHelper
import databinding.DetailShortTextGalleryItemBinding

class DetailShortTextGalleryItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Milliseconds shared by the arrow rotation, the height animation and the alpha fade.
     */
    private val animationDuration: Int = 300
    private val binding: DetailShortTextGalleryItemBinding
    /**
     * Stays 0 until the posted measurement runs, so a click before that expands to zero height.
     */
    private var expandedHeight: Int = 0
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_detail_short_text_gallery_item, this)

        val expandButton = ViewBindings.findChildViewById<ImageView>(this, R.id.detailShortTextGalleryExpandButton)
            ?: missingView(R.id.detailShortTextGalleryExpandButton)
        val itemText = ViewBindings.findChildViewById<DetailTextView>(this, R.id.detailShortTextGalleryItemText)
            ?: missingView(R.id.detailShortTextGalleryItemText)
        val itemTitle = ViewBindings.findChildViewById<TextView>(this, R.id.detailShortTextGalleryItemTitle)
            ?: missingView(R.id.detailShortTextGalleryItemTitle)

        binding = DetailShortTextGalleryItemBinding(
            this,
            expandButton,
            itemText,
            itemTitle,
            )

        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))

        setOnClickListener(this)
    }

    // Fails with the resource name of the child view that could not be found
    private fun missingView(id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
    }

    fun setTitleAndText(title: String?, text: String?){
        if(title != null && text != null){

            binding.detailShortTextGalleryItemTitle.text = title
            binding.detailShortTextGalleryItemText.text = text
            // Posting defers the read until after layout, so height is the full laid-out text
            // height; a duration of 0 collapses the body without visible motion.
            binding.detailShortTextGalleryItemText.post(){
                expandedHeight = binding.detailShortTextGalleryItemText.height
                collapseView(binding.detailShortTextGalleryItemText, 0)
            }
        }
    }

    fun measureTextHeight(textView: DetailTextView) {
        val text = textView.text
        val textPaint = textView.paint
        // The parent must be a DetailShortTextGalleryItem, or this cast throws; the row's width,
        // not the text view's, bounds the lines.
        val width =  (textView.parent as DetailShortTextGalleryItem).width

        val builder = StaticLayout.Builder.obtain(text, 0, textView.text.length, textPaint, width)
            .setLineSpacing(textView.lineSpacingExtra, textView.lineSpacingMultiplier)
            .setIndents(intArrayOf(  textView.paddingStart), intArrayOf(  textView.paddingEnd))
        val layout =  builder.build()

        // For example, a 120 px layout with 8 px top and bottom padding gives 136.
        val desiredHeight = layout.height + textView.paddingTop + textView.paddingBottom

        expandedHeight = desiredHeight
        // A non-null tag means expanded, so the body is shut at once and marked collapsed.
        if(tag != null){
            collapseView(binding.detailShortTextGalleryItemText, 0)
            tag = null
        }

    }



    override fun onClick(p0: View?) {
        // "init" marks the expanded state, and null marks the collapsed one.
        if (tag != "init") {
            tag = "init"
            binding.detailShortTextGalleryExpandButton.startAnimation(createRotation(0.0f, 180.0f ))
            animateExpand(binding.detailShortTextGalleryItemText, expandedHeight)

        } else { // else it is expanded and we want to collapse it
            tag = null
            binding.detailShortTextGalleryExpandButton.startAnimation(  createRotation(180.0f, 0.0f))
            collapseView(binding.detailShortTextGalleryItemText, animationDuration)
        }    }

    private fun animateExpand(view: View, height: Int) {
        // After a collapse the body is GONE, so it is shown again at zero height for the animator
        // to grow it.
        view.post {
            view.visibility = View.VISIBLE
            view.layoutParams.height = 0
        }
        val animator = ValueAnimator.ofInt(0, height).apply {
            addUpdateListener {
                view.layoutParams.height = it.animatedValue as Int
                view.requestLayout()
            }
            interpolator = DecelerateInterpolator()
            duration = animationDuration.toLong()
        }
        animator.start()
        // This fade undoes the fade to 0 started by collapseView.
        view.animate().alpha(1.0f).setDuration(animationDuration.toLong())
    }

    private fun createRotation(fromDegrees: Float, toDegrees: Float): RotateAnimation {
        // The rotation pivots on the arrow's centre, and fillAfter keeps the final angle so the
        // arrow stays flipped.
        val RotateAnimation = RotateAnimation(
            fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        RotateAnimation.duration = animationDuration.toLong()
        RotateAnimation.repeatCount = 0
        RotateAnimation.fillAfter = true
        RotateAnimation.isFillEnabled = true
        return RotateAnimation
    }

    private fun collapseView(view: View, duration: Int){
        // The animation runs from the current height to minus default_gap, so values pass zero
        // before the end. Once a value is ≤ 0 the view becomes GONE, and its layout height keeps
        // the last positive value. For example, 200 → -16 with a 16 px gap.
        ValueAnimator.ofInt(view.height, 0 - context.resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap)).apply {
            interpolator = DecelerateInterpolator()
            addUpdateListener { valueAnimator ->
                if(valueAnimator.animatedValue as Int <= 0){
                    view.visibility = GONE
                }
                else {
                    view.layoutParams.height = valueAnimator.animatedValue as Int
                    view.requestLayout()
                }
            }
        }.apply {
            interpolator = DecelerateInterpolator()
            // With 0 the animator jumps to its end value, hiding the view at once.
            this.duration = duration.toLong()
        }.also { it.start()}
        // Fades the body out over the same duration as the height change.
        view.animate().alpha(0.0f).setDuration(duration.toLong())

    }
}
