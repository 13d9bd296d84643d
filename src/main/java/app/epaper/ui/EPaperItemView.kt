/*
 * Builds a card view for one e-paper entry whose layout supplies an image, a title, a size label,
 * a progress bar, a download button and a deletion indicator, all exposed through binding for
 * callers to update. The binding initializer inflates into this view and verifies all six children
 * in a fixed order. The init block then sets the themed card background. Unlike the dispatch row,
 * no layout params are set here, so the parent that adds the view decides its size.
 */
package app.epaper.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.util.helper.UIHelper
import databinding.EPaperItemBinding

class EPaperItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyle
) {

    // Inflates the layout and binds its child views; the last looked-up id names the missing view
    val binding: EPaperItemBinding = run {
        LayoutInflater.from(context).inflate(R.layout.view_epaper_item, this)
        // The deletion indicator is checked first, then the download button, image, progress bar,
        // size label and title; the first missing one ends the chain.
        var missingId = R.id.ePaperDeletionIndicator
        val deletionIndicator = ViewBindings.findChildViewById<ImageView>(this, missingId)
        if (deletionIndicator != null) {
            missingId = R.id.ePaperDownloadButton
            val downloadButton = ViewBindings.findChildViewById<ImageView>(this, missingId)
            if (downloadButton != null) {
                missingId = R.id.ePaperImage
                val image = ViewBindings.findChildViewById<ImageView>(this, missingId)
                if (image != null) {
                    missingId = R.id.ePaperProgressBar
                    val progressBar = ViewBindings.findChildViewById<ProgressBar>(this, missingId)
                    if (progressBar != null) {
                        missingId = R.id.ePaperSizeLabel
                        val sizeLabel = ViewBindings.findChildViewById<TextView>(this, missingId)
                        if (sizeLabel != null) {
                            missingId = R.id.ePaperTitle
                            val title = ViewBindings.findChildViewById<TextView>(this, missingId)
                            if (title != null) {
                                return@run EPaperItemBinding(this, deletionIndicator, downloadButton, image, progressBar, sizeLabel, title)
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; the message carries the resource name of that id.
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    init {
        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))
    }

}
