/*
 * One page of bookmarks with paging totals; the defaults describe an empty page that is not the
 * last.
 */
package com.prirador.shared.domain.model.bookmark

data class BookmarkPage(
    val bookmarks: List<Bookmark> = emptyList(),
    val totalPages: Int = 0,
    val totalElements: Int = 0,
    val isLast: Boolean = false
)
