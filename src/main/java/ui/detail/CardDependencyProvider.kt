package ui.detail

import app.bookmarks.BookmarkViewModel
import app.subscription.SubscriptionViewModel
import com.prirador.live.util.helper.BookmarksUiHelper

/**
 * Resolves the dependencies of [DetailTeaserView] from the Koin root scope.
 * [kind] 0 gives the bookmarks UI helper, 1 the bookmarks view model and any other value the content view model.
 */
class CardDependencyProvider(
    private val owner: DetailTeaserView,
    private val kind: Int
) : () -> Any {
    /**
     * Each call asks Koin again; the owning view wraps this in a synchronized lazy, so each
     * dependency is resolved once and then cast by the caller.
     */
    override fun invoke(): Any = when (kind) {
        0 -> owner.getKoin().get<BookmarksUiHelper>()
        1 -> owner.getKoin().get<BookmarkViewModel>()
        else -> owner.getKoin().get<SubscriptionViewModel>()
    }
}
