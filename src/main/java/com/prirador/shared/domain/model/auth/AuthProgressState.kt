package com.prirador.shared.domain.model.auth

/** Progress of the sign-in flow: running flag, last error and a log keyed by time in ms. */
data class AuthProgressState(
    val isRunning: Boolean = false,
    val error: OAuth2Error? = null,
    val logs: MutableMap<Long, String> = mutableMapOf(),
) {
    /** The error of the last refresh, until it is marked handled. */
    val refreshError: OAuth2Error? get() = error
}
