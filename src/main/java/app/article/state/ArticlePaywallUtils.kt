/*
 * Treats an element as paywalled only when its data holds Boolean true.
 */
package app.article.state

import com.prirador.shared.domain.model.article.ArticleElement

fun ArticleElement.isPaywalled(): Boolean = (data?.get("isPaywalled") as? Boolean) ?: false
