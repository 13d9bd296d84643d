package com.prirador.shared.network.model.news

/**
 * A feed item as the backend sends it: {"viewType": ordinal, "data": {...}}. data stays an untyped
 * JSON value until a mapper reads it for its view type.
 */
data class NewsItem(
    val viewType: Int,
    val data: Any?,
)
