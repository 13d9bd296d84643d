package com.mibefen.sdk.engine.features.ltv

/** The app session a lifetime-value report covers: its length, start and end, and the session threshold. */
data class LtvMetaData(
    val duration: Int,
    val start_session: Long,
    val end_session: Long,
    val threshold_time: Long
)
