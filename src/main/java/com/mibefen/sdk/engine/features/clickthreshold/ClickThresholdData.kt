package com.mibefen.sdk.engine.features.clickthreshold

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * The click threshold of fullscreen ads: per format and network, the clicks after which the ad is closed and the
 * seconds it must show first. The SDK's remote config, which gives the thresholds, is not built here, so no
 * format has one and the feature is off.
 */
class ClickThresholdData(private val items: Map<AdFormat, Map<AdSdk, ClickThresholdItem>> = emptyMap()) {

    data class ClickThresholdItem(
        val minDisplayTime: Int,
        val numberOfUserClicks: Int,
        var actualNumberOfClicks: Int = 0
    )

    /** Extra seconds and clicks the config adds for a format. */
    data class SettingInfo(val minDisplayTime: Int?, val minClicks: Int?)

    fun isClickThresholdEnabled(adFormat: AdFormat, adSdk: AdSdk): Boolean = getClickThresholdItem(adFormat, adSdk) != null

    fun getClickThresholdItem(adFormat: AdFormat, adSdk: AdSdk): ClickThresholdItem? = items[adFormat]?.get(adSdk)?.copy()

    fun getClickThresholdSettingInfo(adFormat: AdFormat): SettingInfo? = null

    fun shouldIgnoreSettingInfo(adFormat: AdFormat): Boolean = true
}
