/*
 * Article load failures: empty CMS id list, no article, or any other cause.
 */
package com.prirador.shared.domain.model.article

import com.prirador.shared.domain.model.Error

enum class ArticleError : Error {
    CMS_IDS_EMPTY,
    NO_ARTICLE,
    UNKNOWN,
}
