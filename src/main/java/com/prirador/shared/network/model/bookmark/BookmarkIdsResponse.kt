/*
 * Wraps the cmsIds list, which is empty when none is supplied.
 */
package com.prirador.shared.network.model.bookmark

data class BookmarkIdsResponse(
    val cmsIds: List<String> = emptyList()
)
