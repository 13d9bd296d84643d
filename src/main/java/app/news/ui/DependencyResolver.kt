package app.news.ui

import app.article.detail.ArticleLinkViewModel
import app.subscription.SubscriptionViewModel

/**
 * Resolves lazily from the fragment's Koin: index 0 gives SubscriptionViewModel, any other gives
 * ArticleLinkViewModel.
 */
class DependencyResolver(
    private val fragment: PodcastEpisodesBase,
    private val index: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                fragment.getKoin().get<SubscriptionViewModel>()
            }
            else -> {
                fragment.getKoin().get<ArticleLinkViewModel>()
            }
        }
    }

}
