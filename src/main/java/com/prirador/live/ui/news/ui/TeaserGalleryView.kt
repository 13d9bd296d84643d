/*
 * Hosts a gallery teaser with a grey_1 background whose slider is cleared on any change to a
 * non-visible state. Showing it again requires repopulating the slider from outside this class.
 */
package com.prirador.live.ui.news.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.prirador.live.R

import databinding.ViewTeaserGalleryBinding

class TeaserGalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    val binding = ViewTeaserGalleryBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.grey_1))
    }
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // The check runs for changes to this view or to any ancestor. An empty slider, with a
        // child count of DEFAULT_VALUE, skips removeAllViews.
        if (visibility != View.VISIBLE && binding.teaserGallerySlider.childCount != DEFAULT_VALUE) {
            binding.teaserGallerySlider.removeAllViews()
        }
    }

    companion object {
        /**
         * This child count means the gallery slider holds no views.
         */
        const val DEFAULT_VALUE = 0
    }
}
