/*
 * Models one saved item with its authors, cmsId, two Long timestamps, display date, an optional
 * image and its text fields, exposed through the Content interface.
 */
package com.prirador.shared.network.model.bookmark

import com.prirador.shared.domain.model.common.Content

/**
 * contentClassification overrides the Content member and is an empty string unless one is passed
 * in.
 */
data class Bookmark(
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
