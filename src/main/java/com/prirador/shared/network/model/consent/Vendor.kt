/*
 * Holds one vendor's name and string id, as listed in SourcePoint.vendors.
 */
package com.prirador.shared.network.model.consent

data class Vendor(
    val name: String,
    val id: String
)
