/*
 * Keeps a ressort screen's state in a StateFlow and fetches news through ContentRepository. The
 * repository reports back through RessortFetchListener callbacks, which write into that state.
 * onScreenShown is the entry point: for a non-ad title it either runs the first fetch or replays
 * cached items, then restarts a repeating refresh loop. setTitle must run before onScreenShown or
 * updateRessortIndex, because both force-unwrap the title. Each one-shot flag the UI reads is
 * reset through its matching clear method.
 */
package app.news.ressort

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.article.state.ArticlesViewModel
import app.navigation.NavigationViewModel
import util.NewsRefreshIntervals
import util.articleUrl
import app.repository.ContentRepository
import com.prirador.live.MainActivity
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.util.helper.AdMobHelper.Companion.isAdTitle
import com.prirador.live.util.helper.DeeplinkHelper
import com.prirador.shared.domain.model.news.NewsItemType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class RessortViewModel(
    private val articlesViewModel: ArticlesViewModel,
    private val contentRepository: ContentRepository,
    private val navigationViewModel: NavigationViewModel,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    private val mutableState = MutableStateFlow(RessortState())
    val state = mutableState.asStateFlow()

    private var refreshJob: Job? = null

    /**
     * Cancels any earlier loop first, so repeated onScreenShown calls keep just one loop alive.
     * The loop waits one interval before each fetch and stops on cancelRefresher or when
     * viewModelScope is cleared.
     */
    private fun startRessortRefresher() {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch(ioDispatcher) {
            while (isActive) {
                delay(NewsRefreshIntervals.RESSORT.intervalMillis())
                fetchArticles()
            }
        }
    }

    /**
     * Because the flag is cleared after fetchArticles is called, every later call through here or
     * the refresher gives the repository isInitialFetch = false.
     */
    private fun completeInitialFetch() {
        fetchArticles()
        if (state.value.isInitialFetch) mutableState.update { it.copy(isInitialFetch = false) }
    }

    /**
     * Launches on viewModelScope's default dispatcher, even when called from the ioDispatcher
     * loop. It uses a non-refresh listener, so onUnchanged raises the update notification, while
     * onStart and onItemReceived set nothing.
     */
    private fun fetchArticles() {
        viewModelScope.launch {
            contentRepository.fetchNewsItems(
                state.value.title,
                state.value.isInitialFetch,
                createFetchListener(isRefreshFetch = false)
            )
        }
    }

    private fun createFetchListener(isRefreshFetch: Boolean) = RessortFetchListener(isRefreshFetch)

    /**
     * A teaser with detail opened from MainActivity goes to an external link or in-app navigation;
     * any other teaser is loaded by cms id. For an external link the method returns even when
     * articleUrl is null, so nothing further happens.
     */
    fun onArticleClicked(galleryItem: TeaserArticleVO, activity: Activity, navController: NavController) {
        if (galleryItem.detail != null && activity is MainActivity) {
            if (articlesViewModel.isExternalLink(galleryItem)) {
                galleryItem.articleUrl()?.let { url ->
                    DeeplinkHelper.openWebLink(activity, url)
                }
                return
            }

            navigationViewModel.navigateToArticle(
                navController,
                galleryItem.cmsId,
                galleryItem
            )
        } else {
            articlesViewModel.loadArticle(galleryItem.cmsId)
        }
    }

    fun onRetry() {
        completeInitialFetch()
    }

    /**
     * Replays cached items instead of fetching. The refresh listener sets onFirstItemAdded on
     * onStart and onRefreshComplete on onItemReceived.
     */
    fun refreshArticles() {
        contentRepository.notifyCachedNewsItems(
            state.value.title,
            createFetchListener(isRefreshFetch = true)
        )
    }

    fun clearRefreshComplete() {
        mutableState.update { it.copy(onRefreshComplete = false) }
    }

    fun clearRessortDestroyedAt() {
        mutableState.update { it.copy(onRessortDestroyedAt = null) }
    }

    fun setTitle(ressortTitle: String) {
        mutableState.update { it.copy(title = ressortTitle) }
    }

    fun cancelRefresher() {
        refreshJob?.cancel()
    }

    /**
     * For an ad title nothing is fetched and no refresher starts. Otherwise false runs the first
     * fetch, true replays the cache, and both restart the refresher.
     */
    fun onScreenShown(isInitialized: Boolean) {
        if (!state.value.title!!.isAdTitle()) {
            if (!isInitialized) completeInitialFetch() else refreshArticles()
            startRessortRefresher()
        }
    }

    /**
     * Publishes the index the repository returns for this title until clearRessortDestroyedAt
     * resets it to null.
     */
    fun updateRessortIndex() {
        val idx = contentRepository.removeRessortFromIndex(state.value.title!!)
        mutableState.update { it.copy(onRessortDestroyedAt = idx) }
    }

    fun clearUpdateNotification() {
        mutableState.update { it.copy(onShowUpdateNotification = false) }
    }

    fun clearFirstItemAdded() {
        mutableState.update { it.copy(onFirstItemAdded = false) }
    }

    /**
     * isRefreshFetch decides which flag each callback may set. For example, onUnchanged during a
     * periodic fetch sets onShowUpdateNotification, but during refreshArticles it sets nothing.
     * onNewsItemsUpdated replaces the list in both modes.
     */
    private inner class RessortFetchListener(private val isRefreshFetch: Boolean) : ContentRepository.NewsItemsCallback {
        override fun onNewsItemsUpdated(newsItems: List<NewsItemType>) {
            mutableState.update { it.copy(newsItems = newsItems) }
        }

        override fun onUnchanged() {
            if (!isRefreshFetch) {
                mutableState.update { it.copy(onShowUpdateNotification = true) }
            }
        }

        override fun onItemReceived() {
            if (isRefreshFetch) {
                mutableState.update { it.copy(onRefreshComplete = true) }
            }
        }

        override fun onStart() {
            if (isRefreshFetch) {
                mutableState.update { it.copy(onFirstItemAdded = true) }
            }
        }
    }
}
