package com.mibefen.sdk.engine.features.ltv

/**
 * The LTV record's ids of the rewarded block rules, which a rewarded ad's time-limit and click-threshold blocks are
 * stored under (the other formats keep the block reason's own id); they follow the block reasons' ids.
 */
enum class ConfigKey(val value: Int) {
    REWARDED_TIME_LIMIT(3),
    REWARDED_CLICKS_THRESHOLD_BLOCKING(4)
}
