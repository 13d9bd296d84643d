/*
 * Shares articles, picking between a share dialog and a direct link from the stored access level.
 * shareByToken fetches a giveaway token, builds a link from it, opens the share, and records the
 * article id in a persisted set so given-away articles are remembered. The tracking methods
 * forward share-related taps to three different analytics events.
 */
package sharing

import model.AccessLevel2
import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsFacade
import app.state.BaseActivityViewModel
import com.prirador.live.R
import com.prirador.live.util.helper.ShareHelper
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.repository.ArticleRepository
import dialog.DialogType
import dialog.DialogViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SharingViewModel(
    private val shareHelper: ShareHelper,
    private val dialogViewModel: DialogViewModel,
    private val trackingHelper: AnalyticsFacade,
    private val articleRepository: ArticleRepository,
    private val preferencesDataSource: PreferencesDataSource,
    private val baseActivityViewModel: BaseActivityViewModel,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : ViewModel() {

    /**
     * Any stored access level other than NONE opens the ShareDialog. NONE skips the dialog and
     * shares the plain link at once.
     */
    fun shareArticle(context: Context, cmsId: String, title: String) {
        // Users with an access level choose the kind of sharing in a dialog
        if (preferencesDataSource.getAccessLevel() != AccessLevel2.NONE.value) {
            dialogViewModel.showDialog(
                DialogType.ShareDialog(cmsId, title)
            )
        } else {
            shareHelper.shareArticleViaLink(context, cmsId, title)
        }
    }

    fun shareArticleViaLink(context: Context, cmsId: String, title: String) {
        shareHelper.shareArticleViaLink(context, cmsId, title)
    }

    fun shareByToken(context: Activity, articleId: String, articleTitle: String) {
        // Resolved before launching so the message is ready when an error arrives inside the
        // coroutine.
        val errorMessage = context.getString(R.string.dialog_error_server_detail)
        // Runs on Dispatchers.Default unless another dispatcher is injected.
        viewModelScope.launch(coroutineDispatcher) {
            articleRepository.getGiveawayToken(articleId, platform = "app", product = "")
                .collect { resource ->
                    when (resource) {
                        is Resource.Error -> {
                            // Every error emission shows its own toast, so a flow that emits
                            // several errors shows several toasts.
                            baseActivityViewModel.showErrorToast(errorMessage)
                        }

                        is Resource.Success -> {
                            // The share link is the fixed prefix with the returned token appended
                            // directly, with no encoding.
                            val link =
                                "https://articles.example/" + resource.value.token
                            shareHelper.shareArticleViaGiveAwayLink(context, link, articleTitle)
                            // Remember the articles that were given away
                            val promotedIds = preferencesDataSource.giveawayArticleCmsIds
                            // The stored set is only rewritten when the id is new. For example,
                            // {"a"} with articleId "b" becomes {"a","b"}, and a second share of
                            // "b" writes nothing. The copy is assigned back through the setter so
                            // that the change is persisted.
                            if (!promotedIds.contains(articleId)) {
                                val updated = promotedIds.toMutableSet()
                                updated.add(articleId)
                                preferencesDataSource.giveawayArticleCmsIds = updated
                            }
                        }
                    }
                }
        }
    }

    /**
     * A share click is recorded as a button press, a reply as a navigation tap, and a share-via as
     * a menu tap, each with the given label.
     */
    fun trackShareClick(context: Context, buttonLabel: String) {
        trackingHelper.trackButtonPress(context, buttonLabel)
    }

    fun trackShareReply(context: Context, buttonLabel: String) {
        trackingHelper.trackNavigationTap(context, buttonLabel)
    }

    fun trackShareVia(context: Context, buttonLabel: String) {
        trackingHelper.trackMenuTap(context, buttonLabel)
    }

    companion object
}
