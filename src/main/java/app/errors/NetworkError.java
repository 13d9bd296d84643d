/*
 * Lists three constants that implement the shared Error type.
 */
package app.errors;

import com.prirador.shared.domain.model.Error;

public enum NetworkError implements Error {
    EMPTY_RESPONSE,
    NETWORK,
    UNKNOWN,
}
