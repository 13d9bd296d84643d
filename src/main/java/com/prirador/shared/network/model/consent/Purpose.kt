/*
 * Holds one consent purpose's name and string id, as listed in SourcePoint.purposes.
 */
package com.prirador.shared.network.model.consent

data class Purpose(
    val name: String,
    val id: String
)
