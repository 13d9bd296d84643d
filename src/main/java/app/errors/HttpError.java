/*
 * Lists five constants that implement the shared Error type.
 */
package app.errors;

import com.prirador.shared.domain.model.Error;

public enum HttpError implements Error {
    UNKNOWN,
    EMPTY,
    INTERNAL_SERVER_ERROR,
    NOT_FOUND,
    UNAUTHORIZED,
}
