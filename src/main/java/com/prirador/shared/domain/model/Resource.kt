package com.prirador.shared.domain.model

/**
 * Outcome of an operation: either a value or a domain error.
 */
sealed class Resource<out D, out E : com.prirador.shared.domain.model.Error> {
    /**
     * Within this class, Error is the nested subclass, so bounds spell out the domain Error.
     */
    data class Success<out D>(val value: D) : Resource<D, Nothing>()
    data class Error<out E : com.prirador.shared.domain.model.Error>(val error: E) : Resource<Nothing, E>()
}
