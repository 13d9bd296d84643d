package billing2

/** The error kinds of this name are the ones ArticleGiveawayError lists; one class, two names. */
typealias TokenErrorType = com.prirador.shared.domain.model.article.ArticleGiveawayError
