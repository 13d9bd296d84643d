/*
 * Fills a vertical LinearLayout with the view_spacer_big layout, painted with the colour
 * UIHelper.getColorFromAttr resolves for backgroundCardColor.
 */
package com.prirador.live.ui._common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.prirador.live.R
import com.prirador.live.util.helper.UIHelper
import databinding.ViewSpacerBigBinding

class SpacerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Attaches the inflated layout to this view as its parent.
     */
    val binding: ViewSpacerBigBinding =
        ViewSpacerBigBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_spacer_big, this))

    init {
        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))
        orientation = VERTICAL
    }
}
