/*
 * Holds one page of bookmarked NewsItem entries with paging totals; every field has a default, so
 * an omitted value gives an empty, non-last page.
 */
package com.prirador.shared.network.model.bookmark

import com.prirador.shared.network.model.news.NewsItem

data class BookmarksResponse(
    val bookmarks: List<NewsItem> = emptyList(),
    val totalPages: Int = 0,
    val totalElements: Int = 0,
    val isLast: Boolean = false
)
