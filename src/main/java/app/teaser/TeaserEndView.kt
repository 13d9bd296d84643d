/*
 * Inflates the teaser end layout, binds its top and bottom labels and tints the background with
 * the dividerColor attribute. It then sets the bottom label to a localized next-page text followed
 * by a forward arrow drawn inline as an image span.
 */
package app.teaser

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import bindings.TeaserEndBinding
import com.prirador.live.R
import com.prirador.live.util.extensions.isRangeValid
import com.prirador.live.util.helper.UIHelper
import app.crashlytics.ThrowHelper

class TeaserEndView : ConstraintLayout {

    val binding: TeaserEndBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        LayoutInflater.from(context).inflate(R.layout.view_teaser_end, this)
        val endBottomLabel = ViewBindings.findChildViewById<TextView>(this, R.id.endBottomLabel)
            ?: throwMissingView(R.id.endBottomLabel)
        val endTopLabel = ViewBindings.findChildViewById<TextView>(this, R.id.endTopLabel)
            ?: throwMissingView(R.id.endTopLabel)
        binding = TeaserEndBinding(this, endBottomLabel, endTopLabel)
        setBackgroundColor(UIHelper.getColorFromAttr(context, com.mibefen.sdk.R.attr.dividerColor))

        binding.endBottomLabel.text = buildNextPageLabel()
    }

    /**
     * Appends two spaces and draws the arrow over the last one. For a 4-character text the label
     * is 6 characters long and the span covers index 5 to 6, so the first space stays as a gap
     * before the icon.
     */
    private fun buildNextPageLabel(): SpannableString {
        val labelText = context.getString(R.string.teaser_end_next_page) + "  "
        return SpannableString(labelText).apply {
            val resIdStart = labelText.length - 1
            val resIdEnd = labelText.length
            if (isRangeValid(resIdStart, resIdEnd)) {
                // An ImageSpan draws the drawable at its bounds, so they are set to the intrinsic
                // size. The tint matches the primary text color, and !! throws if the drawable
                // can't be loaded.
                val ic = ContextCompat.getDrawable(context, R.drawable.ic_arrow_forward)!!
                ic.setBounds(0, 0, ic.intrinsicWidth, ic.intrinsicHeight)
                ic.setTint(UIHelper.getColorFromAttr(context, R.attr.primaryTextColor))
                setSpan(
                    ImageSpan(ic, DynamicDrawableSpan.ALIGN_BOTTOM),
                    resIdStart,
                    resIdEnd,
                    Spanned.SPAN_COMPOSING
                )
            }
        }
    }

    /**
     * Only makes the bottom label visible; nothing in this class hides it again.
     */
    fun showLabel() {
        binding.endBottomLabel.visibility = VISIBLE
    }

    private fun throwMissingView(id: Int): Nothing {
        ThrowHelper.throwNullPointerWithMessage("Missing required view with ID: " + resources.getResourceName(id))
        throw NullPointerException()
    }

}
