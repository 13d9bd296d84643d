package com.mibefen.sdk.engine.features.ltv

/**
 * One ad's lifetime record for the lifetime-value report: what was shown, by whom, when it loaded, showed and
 * closed, the user's clicks and return, its revenue and the ids of the rules that blocked it. Times are epoch
 * milliseconds; -1 or 0 mean not yet.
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
    var ad_clicks: Int = 0,
    var ad_loaded_ts: Long = -1L,
    var ad_display_ts: Long = -1L,
    var ad_close_ts: Long = 0L,
    var return_time: Long = 0L,
    var blocked_triggers: Set<Int> = HashSet()
)
