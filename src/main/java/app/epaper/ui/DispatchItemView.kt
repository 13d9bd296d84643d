/*
 * Builds a card row whose layout supplies a horizontally scrolling header and two linear
 * containers, all exposed through binding for callers to fill. The binding initializer inflates
 * the layout into this view and checks each required child first. The init block then applies
 * full-width, wrap-content params and the card background colour taken from the theme.
 */
package app.epaper.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.util.helper.UIHelper
import databinding.DispatchItemBinding

class DispatchItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyle
) {

    // Inflates the layout and binds its child views; the last looked-up id names the missing view
    val binding: DispatchItemBinding = run {
        LayoutInflater.from(context).inflate(R.layout.view_epaper_dispatch_item, this)
        // Ids are checked in this order, so if several are missing the exception reports the
        // header scroll view first.
        var missingId = R.id.ePaperHeaderItemView
        val headerItemView = ViewBindings.findChildViewById<HorizontalScrollView>(this, missingId)
        if (headerItemView != null) {
            missingId = R.id.ePaperItemContainer
            val itemContainer = ViewBindings.findChildViewById<LinearLayout>(this, missingId)
            if (itemContainer != null) {
                missingId = R.id.ePaperItemGroupContainer
                val itemGroupContainer = ViewBindings.findChildViewById<LinearLayout>(this, missingId)
                if (itemGroupContainer != null) {
                    return@run DispatchItemBinding(this, headerItemView, itemContainer, itemGroupContainer)
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the integer id into its
        // package:type/name form for the message.
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    init {
        // Full width, height fits content. Runs after
        // binding, since initializers run in declaration order.
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))
    }

}
