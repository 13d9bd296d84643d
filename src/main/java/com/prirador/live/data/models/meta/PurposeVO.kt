/*
 * Immutable name-and-id pair; SourcePointVO keeps a list of these as purposes.
 */
package com.prirador.live.data.models.meta

data class PurposeVO(
    val name: String,
    val id: String
)
