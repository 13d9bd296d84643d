/*
 * Pairs the fields of a bookmark with a mutable selection flag, and builds that pair from a
 * BookmarkVO through the companion factory.
 */
package com.prirador.live.data.models.helpscout

import com.prirador.live.data.models.content.BookmarkVO
import com.prirador.shared.domain.model.common.Content

/**
 * Only isSelected is a var, so selection can be toggled in place on an instance while every copied
 * bookmark field stays fixed.
 */
data class BookmarkUiVO(
    val authors: List<String>,
    val cmsId: String,
    val creationTime: Long,
    val lastModified: Long,
    val displayDate: String,
    val imageUrl: String?,
    val subtitle: String,
    val title: String,
    val text: String,
    var isSelected: Boolean = false,
    override val contentClassification: String = ""
) : Content {
    companion object {
        /**
         * Copies every field of the given bookmark one to one, including its classification;
         * isSelected is not passed, so each converted item starts out unselected.
         */
        fun convertBookmarkToUiVO(bookmarkVO: BookmarkVO): BookmarkUiVO {
            return BookmarkUiVO(
                authors = bookmarkVO.authors,
                cmsId = bookmarkVO.cmsId,
                creationTime = bookmarkVO.creationTime,
                lastModified = bookmarkVO.lastModified,
                displayDate = bookmarkVO.displayDate,
                imageUrl = bookmarkVO.imageUrl,
                subtitle = bookmarkVO.subtitle,
                title = bookmarkVO.title,
                text = bookmarkVO.text,
                contentClassification = bookmarkVO.contentClassification
            )
        }
    }
}
