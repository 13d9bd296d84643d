/*
 * Holds login status, email, a running flag and the last authorization error.
 */
package app.auth2

import com.prirador.shared.domain.model.auth.AuthorizationError

data class AuthorizationState(
    val isLoggedIn: Boolean,
    val email: String?,
    val isRunning: Boolean,
    val error: AuthorizationError?,
)
