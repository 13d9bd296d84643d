/*
 * Renders one tab-bar item as a text label above a coloured indicator, with a highlighted state
 * that switches the indicator colour, text colour and font together. Construction inflates the
 * layout and binds the two required children. It then applies the highlighted flag and the label
 * from the XML attributes, and callers restyle the item later by assigning the two properties.
 */
package com.prirador.live.ui.podcasts.ui

import styleables.PodcastTabBarItemStyleable
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.util.helper.UIHelper
import databinding.PodcastTabBarItemBinding

class PodcastTabBarItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init; the highlighted setter reads it, so highlighted may only be set after
     * the binding exists.
     */
    private val binding: PodcastTabBarItemBinding

    /**
     * Every assignment restyles the indicator, text colour and font, even when the value is
     * unchanged. Declared before init, so its initializer runs first and init's value from the
     * layout attribute stays.
     */
    var highlighted: Boolean = false
        set(value) {
            field = value

            // For example, true gives an orange indicator, orange text and the _smbd font, while
            // false gives a transparent indicator, primaryTextColor text and the _book font.
            val indicatorColor = when (value){
                true -> ResourcesCompat.getColor(resources, R.color.hb_orange, null)
                false -> ResourcesCompat.getColor(resources, R.color.pure_transparent, null)
            }

            val textColor = if (value) {
                ResourcesCompat.getColor(resources, R.color.hb_orange, null)
            } else {
                UIHelper.getColorFromAttr(context, R.attr.primaryTextColor)
            }

            val typeface = when (value){
                true -> ResourcesCompat.getFont(context, R.font.classic_grotesque_pro_smbd)
                false -> ResourcesCompat.getFont(context, R.font.classic_grotesque_pro_book)
            }

            binding.indicatorView.setBackgroundColor(indicatorColor)
            binding.textView.setTextColor(textColor)
            binding.textView.typeface = typeface
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_podcast_tab_bar_item, this)

        // Throws with the resource name of the first required child view that is missing
        fun missingView(id: Int): Nothing {
            val resourceName = resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val indicatorView = ViewBindings.findChildViewById<View>(this, R.id.podcastsTabItemIndicatorView)
            ?: missingView(R.id.podcastsTabItemIndicatorView)
        val textView = ViewBindings.findChildViewById<TextView>(this, R.id.podcastsTabItemTextView)
            ?: missingView(R.id.podcastsTabItemTextView)
        binding = PodcastTabBarItemBinding(this, indicatorView, textView)

        context.theme.obtainStyledAttributes(
            attrs,
            PodcastTabBarItemStyleable.attributes,
            0,
            0
        ).apply {
            try {
                // Index 0 is read as a boolean and index 1 as a string, which becomes empty when
                // absent. This assignment runs the setter, so the style is applied even when the
                // flag is false.
                highlighted = getBoolean(0, false)
                labelText = getString(1) ?: ""
            } finally {
                recycle()
            }
        }
    }

    /**
     * Has no backing field, so init can set it even though it is declared below.
     */
    var labelText: String
        get() = binding.textView.text.toString()
        set(value) { binding.textView.text = value }
}
