/*
 * Drives the My News screen, which has tabs for reports, followed topics, recent topics and all
 * topics, plus topic search. All screen data lives in one MutableStateFlow of TopicsScreenState,
 * and the UI reads it through the read-only uiState. Each load function first raises its own
 * loading flag. It then builds a repository fetch that runs on Dispatchers.IO and is paired with
 * an error handler. It collects that flow into a collector object that gets this view model and
 * the requested page. Follow actions and the topic filters only apply to a logged-in user.
 * Anonymous users get a login dialog instead.
 */
package app.topic2

import app.analytics.AnalyticsTracker
import analytics.PageTracker

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.auth2.AuthViewModel

import com.prirador.live.R
import com.prirador.live.data.models.content.MyNewsTopicVO
import com.prirador.live.data.models.content.TopicVO
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.article.ArticleType

import app.capping.ContentCacheRepository
import app.capping.FollowedFilterErrorHandler
import app.capping.FollowedTopicsErrorHandler
import app.capping.FollowedTopicsErrorHandler3
import app.capping.MyNewsTopicsFetch
import content.MyTopicsErrorHandler
import content.ReportsErrorHandler
import content.SearchErrorHandler
import app.capping.SearchTopicsErrorHandler

import app.dialogs.DialogViewModel
import dialog.LoginDialogEvent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import topics.TopicCategory
import topics.TopicMapper

import app.drawer.NavigationViewModel

import app.errors.ServerError

import app.topics.TopicPageMapper

import tasks.TopicTask
import tasks.ViewModelTask

class MyNewsViewModel(
    val repository: ContentCacheRepository,
    val session: AuthViewModel,
    val navigator: DialogViewModel,
    val messenger: NavigationViewModel,
    val settings: TopicPageMapper,
    val topicMapper: TopicMapper
) : ViewModel() {

    /**
     * Index of the tab the UI has selected; nothing in this class reads it.
     */
    var currentTab: Int = 0

    val analyticsTracker = AnalyticsTracker
    val dispatcher: CoroutineDispatcher = Dispatchers.Default
    /**
     * 5 * 60 * 1000 gives 300,000 milliseconds, which is five minutes.
     */
    val timeoutMS = 5 * 60 * 1000L
    /**
     * The state below captures this set once, at construction, so reassigning this field later
     * does not change state.value.selectedTopicIds.
     */
    var selectedTopicIds: Set<String> = setOf()

    /**
     * The arguments are positional, so their order has to match the TopicsScreenState constructor
     * field for field.
     */
    val state = MutableStateFlow(
        TopicsScreenState(
            null, null, null, null, null, null, null, selectedTopicIds,
            false, false, false, true, true, true, true,
            false, false, false, false, false, false, true
        )
    )

    val uiState: StateFlow<TopicsScreenState> = state.asStateFlow()

    var cachedTopics: Any = emptyList<Any>()

    /**
     * Reads false until the adapted uiState flow emits, because false is the initial value given
     * to stateIn.
     */
    val isLoading: StateFlow<Boolean> = FlowAdapter(uiState, 0).stateIn(viewModelScope, uk.g1_2.a, false)

    /**
     * Paging cursors per list; loadReports, loadRecentTopics, loadAllTopics and searchTopics reset
     * theirs to 1 when asked for page 1.
     */
    var reportsPage = 1
    var recentTopicsPage = 1
    var allTopicsPage = 1
    var searchPage = 1

    var loadJob: Job? = null

    init {
        loadJob?.cancel()
        // Runs in viewModelScope, so the startup task is cancelled when the view model is cleared.
        loadJob = viewModelScope.launch(dispatcher, block = ViewModelTask(this, null, 17))
    }

    /**
     * Returns string resource ids, not positions. A logged-in user gets four tabs with My Topics
     * second, and an anonymous user gets three.
     */
    fun getTabLabels(context: Context): List<Int> {
        if (session.userManager.isUserLoggedIn()) {
            return listOf(
                R.string.my_news_tab_reports,
                R.string.my_news_tab_my_topics,
                R.string.my_news_tab_recent_topics,
                R.string.my_news_tab_all_topics
            )
        }
        return listOf(
            R.string.my_news_tab_reports,
            R.string.my_news_tab_recent_topics,
            R.string.my_news_tab_all_topics)
    }

    /**
     * The collector receives the page number and the followed ids, so it can mark which topics are
     * already followed.
     */
    suspend fun loadAllTopics(page: Int) {
        state.update { it.copy(isAllTopicsLoading = true) }
        if (page == 1) allTopicsPage = 1

        val topicsFlow = uk.w(
            FlowAdapter(MyNewsTopicsFetch(repository, page, null)).flowOn(Dispatchers.IO),
            FollowedTopicsErrorHandler(3, null)
        )

        // Followed topics only count for a logged-in user
        var followedTopicIds: Set<String> = emptySet()
        if (session.userManager.isUserLoggedIn()) {
            followedTopicIds = state.value.followedTopics?.map { it.topicId }?.toSet() ?: emptySet()
        }

        topicsFlow.collect(AllTopicsCollector(this, followedTopicIds, page))
    }

    /**
     * Example: if selectedTopicIds is {a, b}, recent topics are fetched for [a, b]. If it is empty
     * and topics x and y are followed, the fetch uses [x, y]. With neither, the list is empty.
     * Unlike the other loaders, this one does not check the login.
     */
    suspend fun loadRecentTopics(page: Int, context: Context) {
        state.update { it.copy(isHotTopicsLoading = true) }

        if (page == 1) recentTopicsPage = 1

        // Selected topics take precedence over all followed topics
        var effectiveTopicIds: List<String> = state.value.selectedTopicIds.toList()
        if (effectiveTopicIds.isEmpty()) {
            effectiveTopicIds = state.value.followedTopics?.map { it.topicId }?.toList() ?: emptyList()
        }

        repository.fetchRecentTopics(page, effectiveTopicIds).collect(RecentTopicsCollector(this, context))
    }

    /**
     * Raises isFollowedTopicsLoading, not a reports-specific flag, while reports load.
     */
    suspend fun loadReports(page: Int) {
        if (page == 1) reportsPage = 1
        state.update { it.copy(isFollowedTopicsLoading = true) }

        uk.w(
            FlowAdapter(FollowedTopicsErrorHandler3(repository, page, null)).flowOn(Dispatchers.IO),
            ReportsErrorHandler(3, null)
        ).collect(ReportsCollector(this, page))
    }

    /**
     * Unlike the other loaders, this one has no page counter to reset.
     */
    suspend fun loadMyTopics(page: Int) {
        state.update { it.copy(isMyTopicsLoading = true) }

        val topicsFlow = uk.w(
            FlowAdapter(FollowedFilterErrorHandler(repository, page, null)).flowOn(Dispatchers.IO),
            MyTopicsErrorHandler(3, null)
        )

        var followedTopicIds: Set<String> = emptySet()
        if (session.userManager.isUserLoggedIn()) {
            followedTopicIds = state.value.followedTopics?.map { it.topicId }?.toSet() ?: emptySet()
        }

        topicsFlow.collect(MyTopicsCollector(this, followedTopicIds, page))
    }

    /**
     * Example: the query "ab" is shorter than 3 characters, so nothing is fetched. The current
     * allTopics list stays, and only the error message is hidden. searchPage is still reset when
     * page is 1.
     */
    suspend fun searchTopics(query: String, page: Int) {
        if (page == 1) searchPage = 1

        if (query.length < 3) {
            state.update { it.copy(allTopics = it.allTopics, showErrorMessage = false) }
        } else {
            val searchFlow = uk.w(
                FlowAdapter(SearchTopicsErrorHandler(repository, query, page, null)).flowOn(Dispatchers.IO),
                SearchErrorHandler(3, null)
            )

            var followedTopicIds: Set<String> = emptySet()
            if (session.userManager.isUserLoggedIn()) {
                followedTopicIds = state.value.followedTopics?.map { it.topicId }?.toSet() ?: emptySet()
            }

            searchFlow.collect(SearchTopicsCollector(this, followedTopicIds, page))
        }
    }

    /**
     * Nothing is tracked when the tab maps to no category or when the tracker is disabled. The
     * category properties are merged with page_type "category".
     */
    fun trackCategory(context: Context, tabIndex: Int) {
        val category = findTopicCategory(context, tabIndex) ?: return
        if (analyticsTracker.enabled) {
            val tracker = analyticsTracker.buildTracker(context, null)
            val props = PageTracker.categoryPageProperty(category) + ("page_type" to "category")
            tracker.trackPageDisplay(mapOf("page_category" to "meine-news"), props, 9)
        }
    }

    /**
     * tabIndex is compared against label resource ids. Example: the My Topics label id yields null
     * for an anonymous user, because that tab is not in the list.
     */
    private fun findTopicCategory(context: Context, tabIndex: Int): TopicCategory? {
        val tabLabels = getTabLabels(context)
        if (!tabLabels.contains(tabIndex)) return null
        return TopicCategory.entries.firstOrNull { it.label == tabIndex }
    }

    /**
     * An anonymous user only sees a login dialog, and only when the topic has a title; otherwise
     * the call does nothing. A logged-in user gets a TopicTask launched on the Default dispatcher.
     */
    fun followTopic(context: Context, topicVO: TopicVO, category: TopicCategory) {
        if (!session.userManager.isUserLoggedIn()) {
            val title = topicVO.title
            if (title != null) {
                navigator.showDialog(LoginDialogEvent(title))
            }
            return
        }
        viewModelScope.launch(dispatcher, block = TopicTask(topicVO, this, context, category, null, 10))
    }

    /**
     * Same login gate as followTopic, but it passes an ArticleType to the task instead of a
     * TopicCategory.
     */
    fun followTopicWithType(context: Context, topicVO: TopicVO, pageType: ArticleType) {
        if (!session.userManager.isUserLoggedIn()) {
            val title = topicVO.title
            if (title != null) {
                navigator.showDialog(LoginDialogEvent(title))
            }
            return
        }
        viewModelScope.launch(dispatcher, block = TopicTask(topicVO, this, context, pageType, null, 11))
    }

    fun refreshTopics(context: Context) {
        viewModelScope.launch(dispatcher, block = TopicTask(this, context, null, 9))
    }

    companion object {
        @JvmStatic
        fun handleFetchError(
            viewModel: MyNewsViewModel,
            error: ServerError,
            label: String
        ) {
            val messenger = viewModel.messenger
            val state = viewModel.state
            // Computed before any update, so the connection case uses the list as it was when the
            // error arrived.
            val hasNoTopics = state.value.allTopics.isNullOrEmpty()
            // Ordinals 0-2 are server failures, 5 is a missing connection; 4 clears the error flags
            when (error.ordinal) {
                0, 1, 2 -> {
                    state.update { it.copy(isError = true, showErrorMessage = true) }
                    messenger.showMessage("Es ist ein Server-Fehler aufgetreten, bitte versuchen Sie es später erneut.")
                }
                // This ordinal leaves the state untouched, though it is still logged below.
                3 -> { }
                4 -> {
                    state.update { it.copy(isError = false, showErrorMessage = false) }
                }
                5 -> {
                    // Example: with no topics loaded, both flags become true. With topics already
                    // shown, they become false, so the list stays visible, but the message is
                    // still posted.
                    state.update { it.copy(isError = hasNoTopics, showErrorMessage = hasNoTopics) }
                    messenger.showMessage("Es gibt keine Verbindung zum Internet, bitte versuchen Sie es später erneut.")
                }
            }
            // Every ordinal is logged, including ones no branch handles.
            wn.e.a.e("Failed to fetch $label: $error")
        }

        @JvmStatic
        suspend fun loadFollowedTopics(viewModel: MyNewsViewModel) {
            val state = viewModel.state
            state.update { it.copy(isFollowedTopicsFilterLoading = true) }
            val result = viewModel.repository.fetchFollowedTopicsFilter().first()
            // The loading flag is cleared before the result is inspected, so it drops on success
            // and on error alike.
            state.update { it.copy(isFollowedTopicsFilterLoading = false) }
            when (result) {
                is Resource.Success -> {
                    state.update {
                        it.copy(
                            followedTopics = result.value,
                            isError = false
                        )
                    }
                }
                is Resource.Error -> {
                    // This grouping differs from handleFetchError: here ordinal 0 is treated like
                    // 4 and 5, not as a plain failure.
                    when (result.error.ordinal) {
                        1, 2 -> {
                            state.update { it.copy(followedTopics = emptyList(), isError = true) }
                        }
                        3 -> { }
                        0, 4, 5 -> {
                            // Keep the error hidden while reports are still shown
                            state.update {
                                if (!it.reports.isNullOrEmpty()) {
                                    it.copy(isError = false)
                                } else {
                                    it.copy(followedTopics = emptyList(), isError = true)
                                }
                            }
                        }
                    }
                    wn.e.a.e("Failed to fetch followed topics filter list: ${result.error}")
                }
            }
        }

        @JvmStatic
        fun mapMyNewsTopics(
            viewModel: MyNewsViewModel,
            topics: List<MyNewsTopicVO>,
            followedTopicIds: Set<String>
        ): ArrayList<TopicVO> {
            // Example: topics A and B with followedTopicIds {B} give A unfollowed and B followed.
            // A null title becomes "". Any topic the mapper turns into null is dropped, so the
            // result can be shorter than the input.
            val mapped = arrayListOf<TopicVO>()
            topics.forEach { original ->
                val updated = MyNewsTopicVO(
                    original.topicId,
                    original.title ?: "",
                    original.imageUrl,
                    followedTopicIds.contains(original.topicId)
                )
                viewModel.topicMapper.mapMyNewsTopic(updated)?.let { mapped.add(it) }
            }
            return mapped
        }

    }
}
