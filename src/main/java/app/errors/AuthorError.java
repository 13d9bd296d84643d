package app.errors;

import com.prirador.shared.domain.model.Error;

/**
 * Domain errors of the author module.
 */
public enum AuthorError implements Error {

    /**
     * List of authors was expected, but was empty.
     */
    AUTHOR_EMPTY,

    /**
     * Author could not be found.
     */
    AUTHOR_NOT_FOUND,

    /**
     * Unknown error without any further information.
     */
    UNKNOWN
}
