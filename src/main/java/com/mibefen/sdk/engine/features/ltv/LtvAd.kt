package com.mibefen.sdk.engine.features.ltv

/**
 * One ad's lifetime-value record as the LTV feature fills it (field names as stored): the app, the impression and
 * creative, format / mediation / network with their versions, revenue, the load / display / close times, clicks and
 * the block rules that fired.
 */
data class LtvAd(
    val app_key: String,
    var imp_id: String = "",
    var creative_id: String? = null,
    var padf: Int = -1,
    var mediation: Int = -1,
    var mediation_ver: String? = null,
    var ad_network: Int = -1,
    var ad_network_ver: String? = null,
    var revenue: Double = 0.0,
    var precision: String? = null,
    var ad_loaded_ts: Long = -1L,
    var ad_display_ts: Long = -1L,
    var ad_close_ts: Long = -1L,
    var ad_clicks: Int = 0,
    var blocked_triggers: MutableSet<Int> = HashSet()
)
