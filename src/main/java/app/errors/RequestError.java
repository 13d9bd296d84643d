/*
 * Lists five constants that implement the shared Error type.
 */
package app.errors;

import com.prirador.shared.domain.model.Error;

public enum RequestError implements Error {
    MISSING_QUERY_PARAMETER,
    UNKNOWN,
    PARSING_ERROR,
    UNSUCCESSFUL,
    EMPTY_RESPONSE,
}
