package teaserholders

import app.ads.HbAdView
import app.articles.ui.BaseViewHolder

/**
 * Holds the ad view of an ad item in the teaser list.
 */
class AdViewHolder(val adView: HbAdView) : BaseViewHolder(adView)
