/*
 * Pairs a consent purpose name with its string identifier, compared by value.
 */
package com.prirador.shared.domain.model.consent

data class Purpose(
    val name: String,
    val id: String
)
