/*
 * Holds the single jwt string that comes back in a network response.
 */
package com.prirador.shared.network.model.auth

data class ComposerJwtResponse(val jwt: String)
