package app.launch

import com.prirador.shared.domain.model.article.ArticleType

/**
 * Click callback of a teaser holder of [TeaserListAdapter]: kind 0 (article teaser) hands the
 * teaser to the adapter's gallery click listener, any other kind (opener) to its nin1 listener.
 */
class LaunchCallback(val adapter: TeaserListAdapter, val kind: Int) : (ArticleType) -> Unit {
    override fun invoke(article: ArticleType) {
        when (kind) {
            0 -> adapter.galleryClickListener.invoke(article)
            else -> adapter.nin1ClickListener.invoke(article)
        }
    }
}
