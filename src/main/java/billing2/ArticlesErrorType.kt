package billing2

/** The error kinds of this name are the ones ArticleError lists; one class, two names. */
typealias ArticlesErrorType = com.prirador.shared.domain.model.article.ArticleError
