package app.news.ui

import app.article.detail.ArticleLinkViewModel
import app.paywall.access.PaywallAccessViewModel

/**
 * Resolves lazily from the fragment's Koin: index 0 gives PaywallAccessViewModel, any other gives
 * ArticleLinkViewModel.
 */
class DependencyResolver(
    private val fragment: PodcastEpisodesBase,
    private val index: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                fragment.getKoin().get<PaywallAccessViewModel>()
            }
            else -> {
                fragment.getKoin().get<ArticleLinkViewModel>()
            }
        }
    }

}
