/*
 * Pairs a vendor name with its string identifier, compared by value.
 */
package com.prirador.shared.domain.model.consent

data class Vendor(
    val name: String,
    val id: String
)
