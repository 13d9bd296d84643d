/*
 * Holds a vendor's name and id as an immutable value, compared by both fields.
 */
package com.prirador.live.data.models.meta

data class VendorVO(
    val name: String,
    val id: String
)
