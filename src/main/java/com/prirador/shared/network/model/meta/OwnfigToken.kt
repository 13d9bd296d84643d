/*
 * Wraps a single non-null access token string in a data class.
 */
package com.prirador.shared.network.model.meta

data class OwnfigToken(
    val accessToken: String
)
