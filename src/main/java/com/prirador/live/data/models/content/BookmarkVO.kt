/*
 * Holds one bookmarked content item as immutable data and exposes it through the Content
 * interface, so it can be passed where that interface is expected.
 */
package com.prirador.live.data.models.content

import com.prirador.shared.domain.model.common.Content

data class BookmarkVO(
    val authors: List<String>,
    val cmsId: String,
    val creationTime: Long,
    val lastModified: Long,
    val displayDate: String,
    val imageUrl: String?,
    val subtitle: String,
    val title: String,
    val text: String,
    override val contentClassification: String = ""
) : Content
