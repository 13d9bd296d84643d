/*
 * Hosts the teaser end layout, inflated as this view's children, with the theme's
 * backgroundBaseColor as background. Callers reach its content through the public binding.
 */
package com.prirador.live.ui.news.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.prirador.live.R
import com.prirador.live.util.helper.UIHelper

import databinding.ViewTeaserEndBinding

class TeaserEndView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    val binding = ViewTeaserEndBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundBaseColor))
    }
}
