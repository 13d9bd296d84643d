/*
 * Every field of this lead media is nullable, so callers must handle a missing credit, title,
 * image or description, which comes as both plain text and HTML.
 */
package com.prirador.shared.domain.model.article

import com.prirador.shared.domain.model.media.Image

data class ArticleLeadMedia (
    val credit: String?,
    val title: String?,
    val imageUrl: String?,
    val image: Image?,
    val descriptionText: String?,
    val descriptionHtml: String?,
)
