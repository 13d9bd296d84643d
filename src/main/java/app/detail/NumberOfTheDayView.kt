/*
 * Shows a card with a number, a subhead and a detail text read from a map. init builds the binding
 * and styles the layout, and setData copies the three values into the bound text views.
 */
package app.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.DetailNumberOfTheDayBinding
import com.prirador.live.R
import com.prirador.live.util.helper.UIHelper

class NumberOfTheDayView : LinearLayout {
    val binding: DetailNumberOfTheDayBinding

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    init {
        inflate(context, R.layout.view_detail_number_of_the_day, this)

        // Required child views; the first missing one aborts construction
        val detailView = ViewBindings.findChildViewById<TextView>(this, R.id.detailNumberOfTheDayDetail)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.detailNumberOfTheDayDetail))
        val numberView = ViewBindings.findChildViewById<TextView>(this, R.id.detailNumberOfTheDayNumber)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.detailNumberOfTheDayNumber))
        val subheadView = ViewBindings.findChildViewById<TextView>(this, R.id.detailNumberOfTheDaySubhead)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.detailNumberOfTheDaySubhead))
        // The binding holds the three text views found above, in detail, number and subhead order.
        binding = DetailNumberOfTheDayBinding(this, detailView, numberView, subheadView)
        
        // The view sets its own params, full parent width and height wrapped to the content, then
        // stacks its children vertically with equal default_gap padding.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))
        orientation = VERTICAL
        setPadding(
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap)
        )
    }

    /**
     * A null map leaves the old texts in place. Each key that is missing or null shows as an empty
     * string, while a value of another type throws ClassCastException.
     */
    fun setData(data: Map<String, Any?>?) {
        data ?: return
        binding.detailNumberOfTheDayNumber.text = data["number"] as String? ?: ""
        binding.detailNumberOfTheDaySubhead.text = data["subhead"] as String? ?: ""
        binding.detailNumberOfTheDayDetail.text = data["detailText"] as String? ?: ""
    }
}
