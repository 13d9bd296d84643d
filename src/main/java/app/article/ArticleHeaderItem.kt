/*
 * Pairs an article with a mutable flag for showing its image error.
 */
package app.article

import com.prirador.shared.domain.model.article.ArticleType

data class ArticleHeaderItem(
    val article: ArticleType,
    var showArticleImageError: Boolean
) : ArticleUtils()
