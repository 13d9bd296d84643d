/*
 * Logout failures: invalid logout URL, no activity for the result, or other.
 */
package com.prirador.shared.domain.model.auth

import com.prirador.shared.domain.model.Error

enum class LogoutError : Error {
    INVALID_URL,
    NO_RESULT_ACTIVITY_FOUND,
    UNKNOWN,
}
