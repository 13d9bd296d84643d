package com.prirador.live.data.models.common

/**
 * A resource represents either a Success, containing [value], or an Error, containing [value]
 */
sealed class Resource<out T> {
    /**
     * Success bounds T to Any, so a null value cannot be wrapped.
     */
    class Success<out T : Any>(val value: T) : Resource<T>()
    class Error<out T>(val value: Throwable) : Resource<T>()
}
