/*
 * Hosts an article teaser layout, inflated as this view's children, and paints the background with
 * the theme's backgroundCardColor attribute. Callers set its content through the public binding.
 */
package com.prirador.live.ui.news.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.prirador.live.R
import com.prirador.live.util.helper.UIHelper

import databinding.ViewTeaserArticleBinding

class TeaserArticleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {

    val binding = ViewTeaserArticleBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))
    }
}
