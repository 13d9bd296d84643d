/*
 * Failure kinds for an empty response and for anything else.
 */
package errors

import com.prirador.shared.domain.model.Error

enum class ErrorType : Error {
    EMPTY_RESPONSE,
    UNKNOWN,
}
