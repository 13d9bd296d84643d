/*
 * Pairs a topic id with its title, both required and non-null.
 */
package com.prirador.live.data.models.content

data class SubscribeTopicVO(
    val title: String,
    val topicId: String
)
