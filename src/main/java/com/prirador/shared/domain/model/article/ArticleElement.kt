/*
 * Generic article element holding a nullable type tag and an untyped key-value map, either of
 * which may be null.
 */
package com.prirador.shared.domain.model.article

data class ArticleElement(
    val type: String?,
    val data: Map<String, Any>?
)
