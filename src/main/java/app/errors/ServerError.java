/*
 * Lists six constants that implement the shared Error type.
 */
package app.errors;

import com.prirador.shared.domain.model.Error;

public enum ServerError implements Error {
    UNKNOWN,
    INTERNAL_SERVER_ERROR,
    BAD_REQUEST,
    UNAUTHORIZED,
    EMPTY,
    NO_INTERNET,
}
