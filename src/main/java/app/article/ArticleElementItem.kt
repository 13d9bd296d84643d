/*
 * Wraps one article body element with its consent flag for list display, exposing typed reads of
 * its content and URL.
 */
package app.article

import com.prirador.shared.domain.model.article.ArticleElement

data class ArticleElementItem(
    val articleElement: ArticleElement,
    var externalContentConsentGiven: Boolean
) : ArticleUtils() {
    /**
     * Each getter returns null when data is missing, lacks the key or holds a non-String value.
     */
    fun getContent(): String? = articleElement.data?.get("content") as? String
    fun getUrl(): String? = articleElement.data?.get("url") as? String
}
