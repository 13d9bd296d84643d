/*
 * Shows a quote card whose quote text and author come from a map. init inflates the layout, checks
 * the required children and styles the card, and setData fills the two text views.
 */
package app.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.DetailQuoteBinding
import com.prirador.live.R
import com.prirador.live.util.helper.UIHelper

class QuoteView : ConstraintLayout {

    val binding: DetailQuoteBinding

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    init {
        inflate(context, R.layout.view_detail_quote, this)

        // Required child views; the first missing one aborts construction
        val bottomSpacer = ViewBindings.findChildViewById<View>(this, R.id.bottomSpacer)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.bottomSpacer))
        val authorView = ViewBindings.findChildViewById<TextView>(this, R.id.detailQuoteAuthor)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.detailQuoteAuthor))
        val detailView = ViewBindings.findChildViewById<TextView>(this, R.id.detailQuoteDetail)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.detailQuoteDetail))
        // The icon must exist in the layout but is not kept in the binding.
        ViewBindings.findChildViewById<ImageView>(this, R.id.detailQuoteIcon)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.detailQuoteIcon))
        // bottomSpacer is kept together with the author and detail views.
        binding = DetailQuoteBinding(this, bottomSpacer, authorView, detailView)

        // Same card styling as the other detail views: a theme background color and default_gap
        // padding on every side.
        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))
        setPadding(
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap)
        )
    }

    /**
     * A null map leaves the previous quote. A missing or null detailText or author becomes an
     * empty string, and any non-String value throws ClassCastException.
     */
    fun setData(data: Map<String, Any?>?) {
        data ?: return
        binding.detailQuoteDetail.text = data["detailText"] as String? ?: ""
        binding.detailQuoteAuthor.text = data["author"] as String? ?: ""
    }
}
