/*
 * Holds one topic's ids and follow state, with an optional title and image URL.
 */
package com.prirador.live.data.models.content

data class TopicVO(
    val title: String? = null,
    val id: String,
    val isFollowed: Boolean,
    val urlId: String,
    val imageUrl: String? = null
)
