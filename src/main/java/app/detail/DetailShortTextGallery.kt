/*
 * Builds a padded card with a title above a vertical list of expandable rows. The init block
 * inflates the layout, finds the container and title views, and wraps them in a binding. It then
 * sets the theme card background, equal padding and vertical orientation. bindElements reads a
 * map: it sets the title from it and adds one DetailShortTextGalleryItem per entry in its element
 * list.
 */
package app.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.util.helper.UIHelper
import databinding.DetailShortTextGalleryBinding

class DetailShortTextGallery @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Built by hand from child views looked up after inflation, not by the generated inflate
     * method.
     */
    val binding: DetailShortTextGalleryBinding
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_detail_short_text_gallery, this)

        // Each lookup throws through missingView if the inflated layout lacks that id, so a layout
        // change fails at construction.
        val container = ViewBindings.findChildViewById<LinearLayout>(this, R.id.detailShortTextGalleryContainer)
            ?: missingView(R.id.detailShortTextGalleryContainer)
        val title = ViewBindings.findChildViewById<TextView>(this, R.id.detailShortTextGalleryTitle)
            ?: missingView(R.id.detailShortTextGalleryTitle)

        binding = DetailShortTextGalleryBinding(
            this,
            container,
            title)

        // The colour comes from a theme attribute, so it follows the active theme.
        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))

        setPadding(
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap))

        orientation = VERTICAL
    }

    // Fails with the resource name of the child view that could not be found
    private fun missingView(id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
    }


    /**
     * Null data leaves the view unchanged. Each call replaces the items of the previous one.
     */
    fun bindElements(data: Map<String, Any?>?){
        if(data == null) {
            return
        } else {
            // A missing or null title shows as empty text; a non-String value throws
            // ClassCastException.
            binding.detailShortTextGalleryTitle.text =  data["title"] as String? ?: ""
            binding.detailShortTextGalleryContainer.removeAllViews()
            // The cast is unchecked: data must hold a list of maps under "elements", and a missing
            // key makes this cast throw.
            val gallery = data["elements"] as ArrayList<Map<String, Any>>
            gallery.forEach {
                binding.detailShortTextGalleryContainer.addView(DetailShortTextGalleryItem(context!!).apply {
                    // Both values default to empty strings, so setTitleAndText's null check passes
                    // for every item built here.
                    setTitleAndText(it["title"] as String? ?: "", it["text"] as String? ?: "")
                })
            }
        }
    }
}
