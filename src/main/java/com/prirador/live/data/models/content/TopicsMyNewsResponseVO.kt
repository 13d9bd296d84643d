/*
 * Holds a page of MyNewsTopicVO items with total, page and pageSize counts.
 */
package com.prirador.live.data.models.content

data class TopicsMyNewsResponseVO(
    val total: Int,
    val page: Int,
    val pageSize: Int,
    val topics: List<MyNewsTopicVO>,
)
