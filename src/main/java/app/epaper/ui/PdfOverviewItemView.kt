/*
 * Builds a card for one page in a PDF overview, exposing a page number label, a PDFView thumbnail
 * and an image thumbnail through binding. The binding initializer inflates into this view and
 * checks the three children before init applies the themed card background.
 */
package app.epaper.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.github.evrirex.pdfviewer.PDFView
import com.prirador.live.R
import com.prirador.live.util.helper.UIHelper
import databinding.PdfOverviewItemBinding

class PdfOverviewItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyle
) {

    // Inflates the layout and binds its child views; the last looked-up id names the missing view
    val binding: PdfOverviewItemBinding = run {
        LayoutInflater.from(context).inflate(R.layout.view_pdf_overview_item, this)
        // Checked as page number, then PDF thumbnail, then thumbnail image; the exception names
        // the first id found missing.
        var missingId = R.id.ePaperPageOverviewPageNumber
        val pageNumber = ViewBindings.findChildViewById<TextView>(this, missingId)
        if (pageNumber != null) {
            missingId = R.id.ePaperPageOverviewThumb
            val thumb = ViewBindings.findChildViewById<PDFView>(this, missingId)
            if (thumb != null) {
                missingId = R.id.ePaperPageOverviewThumbImage
                val thumbImage = ViewBindings.findChildViewById<ImageView>(this, missingId)
                if (thumbImage != null) {
                    return@run PdfOverviewItemBinding(this, pageNumber, thumb, thumbImage)
                }
            }
        }
        // getResourceName turns the failing integer id into a readable name for the message.
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    init {
        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))
    }

}
