package app.news.ui

import app.article.detail.ArticleLinkViewModel
import app.bookmarks.BookmarkViewModel
import app.paywall.access.PaywallAccessViewModel
import com.prirador.live.util.helper.BookmarksUiHelper

/**
 * Index 0 to 3 picks the dependency. Any other index also yields PaywallAccessViewModel. Lookups
 * use the root Koin scope.
 */
class LazyDependencyProvider(private val thisRef: TeaserNin1View, private val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        val scope = thisRef.getKoin().scopeRegistry.rootScope
        return when (index) {
            0 -> scope.get<BookmarksUiHelper>()
            1 -> scope.get<BookmarkViewModel>()
            2 -> scope.get<ArticleLinkViewModel>()
            else -> scope.get<PaywallAccessViewModel>()
        }
    }
}
