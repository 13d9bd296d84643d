/*
 * Inflates the opener layout into this LinearLayout and fills it with the card background color
 * from the theme.
 */
package app.teaser

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.prirador.live.databinding.ViewTeaserOpenerBinding
import com.prirador.live.util.helper.UIHelper

class TeaserOpenerView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(
    context,
    attrs,
    defStyle,
) {
    val binding: ViewTeaserOpenerBinding =
        ViewTeaserOpenerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The color comes from the backgroundCardColor theme attribute, so it follows the theme of the
     * given Context.
     */
    init {
        setBackgroundColor(
            UIHelper.getColorFromAttr(
                context,
                com.prirador.live.R.attr.backgroundCardColor,
            ),
        )
    }
}
