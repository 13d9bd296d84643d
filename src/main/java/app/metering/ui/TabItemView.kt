/*
 * Tab view that inflates its title layout into itself and restyles the title whenever its selected
 * state changes.
 */
package app.metering.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prirador.live.R
import com.prirador.live.databinding.TabViewBinding
import com.prirador.live.util.helper.UIHelper

class TabItemView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * With attachToParent true, the inflated layout becomes this LinearLayout's child.
     */
    private val binding: TabViewBinding = TabViewBinding.inflate(LayoutInflater.from(context), this, true)

    var text: String
        get() = binding.tabTitle.text.toString()
        set(value) {
            binding.tabTitle.text = value
        }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // If no tabTitle view is found, selection changes only the base state and leaves the text
        // unstyled.
        findViewById<TextView>(R.id.tabTitle)?.let {
            if (selected) {
                it.setTypeface(null, Typeface.BOLD)
                // The selected color comes from a fixed resource, while the unselected color below
                // is resolved from a theme attribute.
                it.setTextColor(ContextCompat.getColor(context, R.color.hb_orange))
            } else {
                it.setTypeface(null, Typeface.NORMAL)
                it.setTextColor(UIHelper.getColorFromAttr(context, R.attr.primaryTextColor))
            }
        }
    }
}
