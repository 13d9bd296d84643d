/*
 * Immutable author record whose every field, including id, may be null.
 */
package com.prirador.shared.domain.model.author

data class Author(
    val name: String?,
    val imageUrl: String?,
    val profileUrl: String?,
    val id: String?
)
