/*
 * Packs two callbacks for ArticleFragment behind one two-argument function. With type 0 it
 * composes the article's bottom app bar from the fragment's view models, and with any other type
 * it forwards its two arguments to the fragment's paywall dialog.
 */
package app.article

import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.content.ArticleShareViewModel
import app.article.detail.ArticleState
import app.ui.common.compose.articleBottomAppBar
import com.prirador.live.ui.article.ui.ArticleFragment
import org.koin.androidx.compose.koinViewModel

// Lambdas used by ArticleFragment; type selects which one runs
class ArticleComposeLambda(
    private val fragment: ArticleFragment,
    private val type: Int,
) : Function2<Any?, Any?, Unit> {
    /**
     * The arguments are untyped. Branch 0 ignores them, while the other branch casts them and
     * throws if they are null or of another type.
     */
    override operator fun invoke(p1: Any?, p2: Any?) {
        when (type) {
            0 -> {
                // Content composable: articleBottomAppBar
                val article = fragment.articleViewModel.articleState.collectAsStateWithLifecycle().value.article
                val bookmarkVM = fragment.contentCache.value
                val shareVM = koinViewModel<ArticleShareViewModel>()
                // remember keyed on the fragment keeps one ArticleFragmentAction across
                // recompositions and builds a new one only when the fragment instance changes.
                articleBottomAppBar(
                    article = article,
                    bookmarkViewModel = bookmarkVM,
                    shareViewModel = shareVM,
                    articleActionListener = remember(fragment) { ArticleFragmentAction(fragment, 2) },
                )
            }

            else -> {
                // Shows the paywall dialog for the given membership state
                val isMember = p1 as Boolean
                val articleState = p2 as ArticleState
                fragment.showPaywallDialog(isMember, articleState, true)
            }
        }
    }
}
