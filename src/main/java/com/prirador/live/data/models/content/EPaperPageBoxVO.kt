/*
 * Immutable rectangle with string id, integer position and size, and an external URL that may be
 * null.
 */
package com.prirador.live.data.models.content

data class EPaperPageBoxVO (
    val id: String,
    val width: Int,
    val height: Int,
    val x: Int,
    val y: Int,
    val externalUrl: String?
)
