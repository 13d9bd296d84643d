/*
 * Inflates an ad layout into itself with a card-coloured background, and loadAd passes the
 * layout's ad container and a teaser ad value to an AdMobHelper. The helper comes from Koin on the
 * first loadAd call, so building the view does not touch Koin.
 */
package com.prirador.live.ui._common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.prirador.live.R
import com.prirador.live.data.models.helpscout.TeaserAdVO
import com.prirador.live.util.helper.AdMobHelper
import com.prirador.live.util.helper.UIHelper

import databinding.HbAdViewBinding

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class HbAdView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs), KoinComponent {

    /**
     * Resolved from Koin on first access, with a synchronized lazy so concurrent first calls get
     * the same instance.
     */
    private val adMobHelper: AdMobHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    val binding =
        HbAdViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The constructor accepts a nullable context, but a null one throws here.
        setBackgroundColor(UIHelper.getColorFromAttr(context!!, R.attr.backgroundCardColor))
    }

    fun loadAd(vo: TeaserAdVO) {
        adMobHelper.loadAd(
            binding.adViewContainer,
            vo,
        )
    }
}
