package app.errors;

import com.prirador.shared.domain.model.Error;

/**
 * Domain errors of the article module.
 */
public enum ArticleError2 implements Error {

    /**
     * List of CMS ids was expected, but was empty.
     */
    CMS_IDS_EMPTY,

    /**
     * Article was expected, but was missing.
     */
    NO_ARTICLE,

    /**
     * Unknown error without any further information.
     */
    UNKNOWN,
}
