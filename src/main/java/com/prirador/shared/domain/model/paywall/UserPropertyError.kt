/*
 * User property failures: unauthorized, or any other cause.
 */
package com.prirador.shared.domain.model.paywall

import com.prirador.shared.domain.model.Error

enum class UserPropertyError : Error {
    UNAUTHORIZED,
    UNKNOWN,
}
