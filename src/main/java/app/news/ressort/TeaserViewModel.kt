/*
 * Tracks whether one teaser's content, keyed by the constructor cmsId, is bookmarked, and lets the
 * user toggle bookmarks. The starting value is read from the repository at once and then kept
 * current by collecting bookmarkedIds in viewModelScope. A user who is not logged in gets a login
 * prompt instead of a toggle. An UNAUTHORIZED toggle error is handed to the email-confirmation
 * flow.
 */
package app.news.ressort

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsFacade
import app.paywall.access.PaywallAccessViewModel
import auth.AuthorizationViewModel
import com.prirador.live.util.helper.EmailConfirmationViewModel
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.bookmark.BookmarkError
import com.prirador.shared.domain.model.common.Content
import com.prirador.shared.domain.repository.BookmarkRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class TeaserViewModel(
    private val bookmarksRepository: BookmarkRepository,
    private val authorizationViewModel: AuthorizationViewModel,
    private val cmsId: String,
    private val contentViewModel: PaywallAccessViewModel,
    private val emailConfirmationViewModel: EmailConfirmationViewModel,
    private val trackingHelper: AnalyticsFacade,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Main
) : ViewModel() {

    private val mutableIsBookmarked = MutableStateFlow(bookmarksRepository.isBookmarked(cmsId))
    val isBookmarked = mutableIsBookmarked.asStateFlow()

    init {
        viewModelScope.launch(coroutineDispatcher) {
            bookmarksRepository.bookmarkedIds.collect(BookmarkedIdsCollector())
        }
    }

    /**
     * Returns whatever getIconRes yields for the content, null included.
     */
    fun getStagePosition(content: Content): Int? {
        return contentViewModel.getIconRes(content)
    }

    /**
     * The cmsId parameter shadows the constructor's: this method toggles and tracks the
     * parameter's id, while isBookmarked follows the constructor's id.
     */
    fun toggleBookmark(
        cmsId: String,
        context: Context,
        teaserStagePlacement: String? = null
    ) {
        if (!authorizationViewModel.isUserLoggedIn()) {
            authorizationViewModel.login(context)
            return
        }

        // This is the expected new state, read before the toggle runs. For example, content
        // already bookmarked gives false, and that value is tracked even if the toggle later
        // fails.
        val isBookmarked = !bookmarksRepository.isBookmarked(cmsId)

        viewModelScope.launch(coroutineDispatcher) {
            when (val result = bookmarksRepository.toggleBookmark(cmsId)) {
                is Resource.Error -> {
                    if (result.error == BookmarkError.UNAUTHORIZED) {
                        emailConfirmationViewModel.receivedUnauthorized(context)
                    }
                }
                else -> {}
            }
        }

        // Runs right away, without waiting for the launched toggle to finish.
        trackingHelper.trackTeaserPlacement(
            context, isBookmarked, cmsId, teaserStagePlacement
        )
    }

    /**
     * Each emitted set rechecks membership of the constructor cmsId, so a bookmark changed
     * elsewhere also updates this teaser.
     */
    private inner class BookmarkedIdsCollector: FlowCollector<Set<String>> {
        override suspend fun emit(value: Set<String>) {
            mutableIsBookmarked.update {
                value.contains(cmsId)
            }
        }
    }
}
