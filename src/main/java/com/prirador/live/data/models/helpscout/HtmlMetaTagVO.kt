/*
 * Pairs a fixed tag string with start and end Ints that can change after creation.
 */
package com.prirador.live.data.models.helpscout

data class HtmlMetaTagVO(
    val tag: String,
    var start: Int,
    var end: Int
)
