/*
 * Immutable record of one e-paper article: its id, page number, text parts and author, all
 * required.
 */
package com.prirador.live.data.models.content

data class EPaperArticleVO(
    val id: String,
    val pageNumber: Int,
    val subtitle: String,
    val headline: String,
    val title: String,
    val prefix: String,
    val body: String,
    val author: String,
)
