package com.prirador.live.ui.offer.ui

import android.content.Context

/** Written from the offer screen's only call, its constructor: OfferFragment builds it lazily and never reads it. */
class Ads(@Suppress("UNUSED_PARAMETER") context: Context?)
