package com.prirador.shared.domain.model.auth

import com.prirador.shared.domain.model.Error

sealed class IsAuthorizedError : Error {
    /** Signed in, but the account (its id given) is not confirmed yet. */
    data class Unconfirmed(val accountId: String) : IsAuthorizedError()
    data object Unauthorized : IsAuthorizedError()
    data object Unknown : IsAuthorizedError()
}
