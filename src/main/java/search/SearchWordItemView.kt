/*
 * Custom ConstraintLayout for one search-term row. The constructor inflates the row layout into
 * itself, builds a binding by looking up the close button, spacer and word text, and then paints
 * the card background from a theme attribute.
 */
package search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.util.helper.UIHelper
import databinding.ViewSearchWordItemBinding

class SearchWordItemView : ConstraintLayout {
    val binding: ViewSearchWordItemBinding

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.view_search_word_item, this)
        // Must run after inflate; before that the child views do not exist and the lookup would
        // throw.
        binding = bindChildViews()
        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))
    }

    /**
     * Checks the views in order: close button, spacer, word. id always holds the last id tried, so
     * the exception names the first view that is missing. The spacer id comes from a different R
     * class than the other two.
     */
    private fun bindChildViews(): ViewSearchWordItemBinding {
        var id = R.id.buttonClose
        val buttonClose = ViewBindings.findChildViewById<ImageButton>(this, id)
        if (buttonClose != null) {
            id = com.mibefen.sdk.R.id.spacer
            val spacer = ViewBindings.findChildViewById<View>(this, id)
            if (spacer != null) {
                id = R.id.word
                val word = ViewBindings.findChildViewById<TextView>(this, id)
                if (word != null) {
                    return ViewSearchWordItemBinding(this, buttonClose, spacer, word)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
