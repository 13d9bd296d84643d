/*
 * Bundles an article's ordered element list with its required metadata.
 */
package com.prirador.shared.domain.model.article

data class ArticleDetail(
    val elements: List<ArticleElement>,
    val metaInfo: ArticleMetaInfo,
)
