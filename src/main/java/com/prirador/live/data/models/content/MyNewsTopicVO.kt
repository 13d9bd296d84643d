/*
 * Immutable value for one topic: id, optional title and image, followed flag.
 */
package com.prirador.live.data.models.content

data class MyNewsTopicVO(
    val topicId: String,
    val title: String?,
    val imageUrl: String?,
    val isFollowed: Boolean
)
