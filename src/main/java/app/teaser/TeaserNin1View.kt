/*
 * Builds a vertical LinearLayout on the card background colour and inflates its item layout into
 * itself, exposing the result through binding.
 */
package app.teaser

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.prirador.live.R
import com.prirador.live.util.helper.UIHelper
import databinding.ViewTeaserNIn1ItemBinding

class TeaserNin1View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    val binding: ViewTeaserNIn1ItemBinding = ViewTeaserNIn1ItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Set in init because the orientation is not read from the XML attributes here.
        this.orientation = VERTICAL
        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))
    }
}
