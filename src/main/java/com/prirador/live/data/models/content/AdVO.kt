/*
 * Holds one ad slot: its unit id, targeting, accepted size lists and content URL.
 */
package com.prirador.live.data.models.content

data class AdVO(
    val adUnitId: String,
    val targeting: TargetingVO,
    val sizes: List<List<Int>>,
    val contentUrl: String,
)
