package app.errors;

import com.prirador.shared.domain.model.Error;

/**
 * Domain errors of the topic module.
 */
public enum TopicError implements Error {
    /**
     * List of CMS ids was expected, but was empty.
     */
    CMS_IDS_EMPTY,

    /**
     * Topics were expected, but were missing.
     */
    NO_TOPICS,

    /**
     * Unknown error without any further information.
     */
    UNKNOWN
}
