/*
 * Holds one slider entry: a title, an optional image ID and an ID.
 */
package com.prirador.live.data.models.content

data class HorizontalSliderItemVO(
    val title: String,
    val imageId: String?,
    val id: String
)
