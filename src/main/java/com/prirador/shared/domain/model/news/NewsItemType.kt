package com.prirador.shared.domain.model.news

/** One item of a teaser feed, whatever its view type. */
interface NewsItemType {
    val cmsId: String
    val publishDate: String
    val timestamp: Long
}
