/*
 * Wraps a list of topic id strings in one request object.
 */
package com.prirador.live.data.models.helpscout

data class TopicIdsRequest(
    val topicIds: List<String>,
)
