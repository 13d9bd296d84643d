/*
 * Immutable holder of four required, non-null string targeting values.
 */
package com.prirador.live.data.models.content

data class TargetingVO(
    val iqadtype: String,
    val tile: String,
    val kw: String,
    val doc: String,
)
