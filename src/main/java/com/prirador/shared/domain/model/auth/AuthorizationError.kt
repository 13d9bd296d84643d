package com.prirador.shared.domain.model.auth

import com.prirador.shared.domain.model.Error

sealed class AuthorizationError : Error {
    /** A failed sign-in or token refresh; message null means the default error text. */
    data class Default(val message: String? = null) : AuthorizationError()
}
