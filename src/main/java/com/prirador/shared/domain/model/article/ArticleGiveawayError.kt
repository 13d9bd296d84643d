/*
 * Failures of an article giveaway load: network, parsing, or any other cause.
 */
package com.prirador.shared.domain.model.article

import com.prirador.shared.domain.model.Error

enum class ArticleGiveawayError : Error {
    NETWORK,
    PARSING_ERROR,
    UNKNOWN,
}
