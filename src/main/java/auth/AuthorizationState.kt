/*
 * Immutable login state snapshot; defaults mean logged out, idle, with no email and no error.
 */
package auth

import com.prirador.shared.domain.model.auth.AuthorizationError

data class AuthorizationState(
    val isLoggedIn: Boolean = false,
    val email: String? = null,
    val isRunning: Boolean = false,
    val error: AuthorizationError? = null
)
