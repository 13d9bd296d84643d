/*
 * Loads several topic lists from ContentRepository and merges each result into one immutable
 * TopicsScreenState held in a MutableStateFlow. The lists are articles from followed topics, the
 * user's followed topics, hot topics, the full topic catalogue and word searches. Each list has
 * its own 1-based page counter: a page-1 load replaces the list, and a later page is appended and
 * deduplicated by id. loadInitialData fetches the followed-topic filter list before anything else,
 * because the article load and the follow-state mapping both read it, and then runs the other
 * loads in parallel. A polling loop started in init fetches page 1 of articles and shows a refresh
 * bubble when new article ids appear. Per-list error handlers set error flags, show toasts and
 * log.
 */
package app.topic

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsFacade
import app.analytics.TrackingEventType
import dialog.DialogType
import dialog.DialogViewModel
import app.logging.AppLog
import app.mynews.MyNewsTab
import app.mynews.MyNewsTopicsMapper
import app.tracking.PianoScreen
import util.NewsRefreshIntervals
import app.repository.ContentRepository
import auth.AuthorizationViewModel
import app.state.BaseActivityViewModel
import billing2.ErrorMessage
import billing2.ErrorType
import com.prirador.live.R
import com.prirador.live.data.models.content.ArticleWithDateVO
import com.prirador.live.data.models.content.MyNewsTopicVO
import com.prirador.live.data.models.content.SubscribeTopicVO
import com.prirador.live.data.models.content.TopicPageResponse
import com.prirador.live.data.models.content.TopicVO
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.article.ArticleType
import com.prirador.shared.domain.model.topic.TopicPage
import com.prirador.shared.domain.model.topic.TopicPageTeaser
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import topic.TopicPageMapper
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Every coroutine here is launched in viewModelScope on dispatcher, so all loads and the polling
 * loop are cancelled together with the ViewModel. The constructor parameter lets callers supply a
 * dispatcher other than Dispatchers.Default.
 */
class TopicsViewModel(
    internal val contentRepository: ContentRepository,
    private val authorizationViewModel: AuthorizationViewModel,
    internal val dialogViewModel: DialogViewModel,
    internal val baseActivityViewModel: BaseActivityViewModel,
    internal val trackingHelper: AnalyticsFacade,
    private val topicsMapper: TopicPageMapper,
    private val myNewsTopicsMapper: MyNewsTopicsMapper,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : ViewModel() {

    /**
     * Delay between the periodic article polls, taken from the RESSORT entry of
     * NewsRefreshIntervals.
     */
    private val refreshIntervalMs = NewsRefreshIntervals.RESSORT.intervalMillis
    /**
     * Kept so that schedulePeriodicRefresh can cancel a running loop before it starts a new one.
     */
    private var periodicRefreshJob: Job? = null
    /**
     * Last page index passed to updateSubscribedTopics; a change in it is one of the two
     * conditions for a full reload.
     */
    private var currentPage = 0

    /**
     * All screen state lives in this single flow. Every write goes through update with copy, which
     * retries atomically, so coroutines running in parallel on the dispatcher do not overwrite
     * each other's fields.
     */
    private val _stateFlow = MutableStateFlow(TopicsScreenState())
    val stateFlow: StateFlow<TopicsScreenState> = _stateFlow.asStateFlow()
    /**
     * Writable view of the same flow, visible to the rest of the module.
     */
    internal val state: MutableStateFlow<TopicsScreenState> get() = _stateFlow

    /**
     * Topics stored by the last updateSubscribedTopics call that triggered a reload; compared by
     * topicId, in order.
     */
    private var subscribedTopics: List<SubscribeTopicVO> = emptyList()

    /**
     * True while any of the five listed flags is set; isHotTopicsLoading and
     * isFollowedTopicsFilterLoading do not feed it. It is started eagerly with false, so it has a
     * value before anything collects it.
     */
    val loadingState: StateFlow<Boolean> = stateFlow
        .map { state ->
            state.isInitialLoading ||
                state.isExploreTopicsLoading ||
                state.isArticlesForFollowedTopicsLoading ||
                state.isAllTopicsLoading ||
                state.isFollowedTopicsLoading
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // MARK_V2: pagination
    private var topicsPage = DEFAULT_PAGE
    /**
     * The page counters map to their lists as follows: myNewsPage for followed-topic articles,
     * hotTopicsPage for loadMyNews, allTopicsPage for the catalogue, searchPage for word search,
     * and topicsPage for followed topics. Each counter is incremented before a next-page load and
     * reset to DEFAULT_PAGE by a page-1 load.
     */
    private var myNewsPage = DEFAULT_PAGE
    private var hotTopicsPage = DEFAULT_PAGE
    private var allTopicsPage = DEFAULT_PAGE
    private var searchPage = DEFAULT_PAGE
    /**
     * Set on the caller's thread and cleared in a finally block on a dispatcher thread, so
     * Volatile makes the cleared value visible to the next call.
     */
    @Volatile
    private var isSearchPageLoading = false

    /**
     * cmsIds of the articles on the last loaded first page, or of the last poll that found new
     * ones. refreshArticles compares fresh ids against this set.
     */
    private var followedTopicIds = setOf<String>()

    /**
     * Labels a day relative to the device's current date. Today and yesterday get fixed strings,
     * and any other day is formatted with the pattern from R.string.date_format_default. For
     * example, if today is the 10th, the 9th is labelled yesterday and the 8th is formatted with
     * the pattern.
     */
    private fun formatDate(date: LocalDate, context: Context): String {
        val today = LocalDate.now()
        return when (date) {
            today -> context.getString(R.string.date_today)
            today.minusDays(1) -> context.getString(R.string.date_yesterday)
            else -> {
                val formatter = DateTimeFormatter.ofPattern(context.getString(R.string.date_format_default))
                date.format(formatter)
            }
        }
    }

    /**
     * Returns a relative label for items less than five hours old and otherwise returns
     * publishDate unchanged. A 30-minute age gives minutes=30 and the minutes-ago text. A 3-hour
     * age gives minutes=180 and hours=3, so the hours-ago text. A 6-hour age, or a null timestamp,
     * returns publishDate.
     */
    private fun formatRelativeTime(
        context: Context,
        timestampSeconds: Long?,
        publishDate: String?
    ): String? {
        if (timestampSeconds != null) {
            val nowMillis = System.currentTimeMillis()
            // The timestamp is in seconds, so it is scaled to milliseconds. A timestamp in the
            // future gives a negative age, which falls into the just-now case.
            val ageMillis = nowMillis - timestampSeconds * 1000
            val minutes = ageMillis / 60_000
            val hours = ageMillis / 3_600_000

            when {
                minutes < 5 -> return context.getString(R.string.teaser_just_now)
                minutes < 60 -> return context.getString(R.string.teaser_minutes_ago, minutes.toInt())
                hours < 5 -> return context.getString(R.string.teaser_hours_ago, hours.toInt())
            }
        }

        return publishDate
    }

    /**
     * Deduplicates by cmsId, keeping the first occurrence, then buckets articles by calendar day
     * in the system time zone. Articles without a timestamp share a null key. compareByDescending
     * ranks null below every date, so that group comes last and gets a null label.
     */
    private fun groupArticlesByDate(articles: List<TopicPageTeaser>, context: Context): List<ArticleWithDateVO> {
        return articles
            .distinctBy { it.cmsId }
            .groupBy { article ->
                article.timestamp?.let { ts ->
                    Instant.ofEpochSecond(ts.toLong())
                        .atZone(ZoneId.systemDefault())
                        .toLocalDate()
                }
            }
            // Newest day first
            .toSortedMap(compareByDescending<LocalDate?> { it })
            .map { (date, articles) -> ArticleWithDateVO(date?.let { formatDate(it, context) }, articles) }
    }

    /**
     * Used by both the catalogue load and word search. hasContent is true when allTopics is null
     * or empty, so for NO_INTERNET the error screen and message appear only when there is no list
     * to show. Server-side errors always set both flags, EMPTY clears both, and UNAUTHORIZED
     * changes no state. Every case is logged.
     */
    private fun handleTopicsError(error: ErrorType, dataSource: String) {
        val hasContent = _stateFlow.value.allTopics.isNullOrEmpty()

        when(error) {
            ErrorType.INTERNAL_SERVER_ERROR,
            ErrorType.BAD_REQUEST,
            ErrorType.UNKNOWN -> {
                _stateFlow.update { it.copy(showFollowTopicsErrorScreen = true, showAllTopicsErrorMessage = true) }
                baseActivityViewModel.showErrorToast(ErrorMessage.SERVER_ERROR.message)
            }
            ErrorType.EMPTY -> {
                _stateFlow.update { it.copy(showFollowTopicsErrorScreen = false, showAllTopicsErrorMessage = false) }
            }
            ErrorType.NO_INTERNET -> {
                _stateFlow.update { it.copy(showFollowTopicsErrorScreen = hasContent, showAllTopicsErrorMessage = hasContent) }
                baseActivityViewModel.showErrorToast(ErrorMessage.CONNECTION_ERROR.message)
            }
            ErrorType.UNAUTHORIZED -> {}
        }

        AppLog.logger.e("Failed to fetch $dataSource: $error")
    }

    /**
     * Error path for the hot-topics load. EMPTY clears hotTopics as well as the error screen. For
     * NO_INTERNET the error screen is shown only when hotTopics is null or empty.
     */
    private fun handleSearchError(error: ErrorType, dataSource: String) {
        when(error) {
            ErrorType.INTERNAL_SERVER_ERROR,
            ErrorType.BAD_REQUEST,
            ErrorType.UNKNOWN -> {
                _stateFlow.update {it.copy(showFollowTopicsErrorScreen = true)}
                baseActivityViewModel.showErrorToast(ErrorMessage.SERVER_ERROR.message)
            }
            ErrorType.EMPTY -> {
                _stateFlow.update {it.copy(hotTopics = emptyList(), showFollowTopicsErrorScreen = false) }
            }
            ErrorType.NO_INTERNET -> {
                val hasContent = _stateFlow.value.hotTopics.isNullOrEmpty()
                _stateFlow.update { it.copy(showFollowTopicsErrorScreen = hasContent) }
                baseActivityViewModel.showErrorToast(ErrorMessage.CONNECTION_ERROR.message)
            }
            ErrorType.UNAUTHORIZED -> {}
        }

        AppLog.logger.e("Failed to fetch $dataSource: $error")
    }

    /**
     * Error path for followed-topic articles. Server errors call setLoadingState, EMPTY sets the
     * grouped list to null, and NO_INTERNET calls refreshEmptyState and shows the connection
     * toast.
     */
    private fun handleTeaserError(error: ErrorType) {
        when(error) {
            ErrorType.INTERNAL_SERVER_ERROR,
            ErrorType.BAD_REQUEST,
            ErrorType.UNKNOWN -> {
                _stateFlow.setLoadingState()
            }
            ErrorType.EMPTY -> {
                _stateFlow.update { it.copy(groupedArticlesFromFollowedTopics = null) }
            }
            ErrorType.NO_INTERNET -> {
                _stateFlow.refreshEmptyState()
                baseActivityViewModel.showErrorToast(ErrorMessage.CONNECTION_ERROR.message)
            }
            ErrorType.UNAUTHORIZED -> {}
        }

        AppLog.logger.e("Failed to fetch article teasers: $error")
    }

    /**
     * Each teaser's publishDate is replaced by a relative label when the teaser is recent. Page 1
     * replaces the list and resets followedTopicIds, the baseline the refresh bubble is measured
     * against. Later pages are appended to the current list and deduplicated. The full list is
     * regrouped by date each time and passed with response.total to appendTopicPages.
     */
    private fun handleTopicPage(response: TopicPageResponse, context: Context) {
        // Read before any state update, so it holds the list as it was before this page.
        val existingArticles = _stateFlow.value.articlesFromFollowedTopics ?: emptyList()
        var mappedArticles = response.topics.map { teaser ->
            teaser.copy(
                publishDate = formatRelativeTime(context, teaser.timestamp, teaser.publishDate) ?: teaser.publishDate
            )
        }

        if (response.page == DEFAULT_PAGE) {
            followedTopicIds = mappedArticles.map { it.cmsId }.toSet()
        }

        if (response.page != DEFAULT_PAGE) {
            mappedArticles = (existingArticles + mappedArticles).distinctBy { it.cmsId }
        }

        val groupedArticles = groupArticlesByDate(mappedArticles, context)

        _stateFlow.appendTopicPages(mappedArticles, groupedArticles, response.total)
    }

    fun isLoggedIn(context: Context): Boolean = authorizationViewModel.isUserLoggedIn()

    /**
     * Tab title resources in display order. MY_TOPICS is included only for logged-in users, so tab
     * positions shift with login state.
     */
    fun getAvailableTabs(context: Context): List<Int> =
        if (isLoggedIn(context)) {
            listOf(
                MyNewsTab.REPORTS.titleRes,
                MyNewsTab.MY_TOPICS.titleRes,
                MyNewsTab.RECENT_TOPICS.titleRes,
                MyNewsTab.ALL_TOPICS.titleRes
            )
        } else {
            listOf(
                MyNewsTab.REPORTS.titleRes,
                MyNewsTab.RECENT_TOPICS.titleRes,
                MyNewsTab.ALL_TOPICS.titleRes
            )
        }

    /**
     * Followed ids come from the filter list set by loadFollowedTopicsFilterList. When the user is
     * logged out or that list is not yet loaded, the set is empty and every topic is mapped with
     * isFollowed false.
     */
    private fun subscribedTopicIds(): Set<String> =
        if (authorizationViewModel.isUserLoggedIn()) {
            _stateFlow.value.followedFilterTopics?.map { it.topicId }?.toSet() ?: emptySet()
        } else {
            emptySet()
        }

    // MARK_V2: load different pages
    private suspend fun loadTopicPages(page: Int = DEFAULT_PAGE, context: Context) {
        // A page-1 call resets myNewsPage, so the next loadNextPageOfMyNews requests page 2.
        _stateFlow.update { it.copy(isArticlesForFollowedTopicsLoading = true) }
        if (page == DEFAULT_PAGE) {
            myNewsPage = DEFAULT_PAGE
        }

        // Selected filter ids take precedence. With none selected, the request covers every topic
        // in the followed filter list. With neither, the id list is empty.
        val topics = _stateFlow.value.selectedTopicIds
            .toList()
            .ifEmpty {
                _stateFlow.value.followedFilterTopics?.map { it.topicId }.orEmpty()
            }

        contentRepository.getNewsFromFollowedTopics(
            topicIds = topics,
            pageNumber = page
        ).collect { result ->
            _stateFlow.update { it.copy(isArticlesForFollowedTopicsLoading = false) }
            when (result) {
                is Resource.Success -> handleTopicPage(result.value, context)
                is Resource.Error -> handleTeaserError(result.error)
            }
        }
    }

    /**
     * Subscribed ids are read once, before the request, so follow flags reflect the state at call
     * time.
     */
    private suspend fun loadAllTopics(context: Context, page: Int = DEFAULT_PAGE) {
        _stateFlow.update { it.copy(isAllTopicsLoading = true) }
        if (page == DEFAULT_PAGE) {
            allTopicsPage = DEFAULT_PAGE
        }
        val subscribedIds = subscribedTopicIds()
        contentRepository.getAllTopicsList(page).collect { result ->
            _stateFlow.update { it.copy(isAllTopicsLoading = false) }
            when (result) {
                is Resource.Success -> {
                    val topicVOs = mapMyNewsTopics(result.value.topics, subscribedIds)

                    updatePagedTopics(page, topicVOs, result.value.total)
                }
                is Resource.Error -> handleTopicsError(result.error, "all topics list")
            }
        }
    }

    /**
     * Uses only the first emission of the repository flow. Server and bad-request errors clear the
     * filter and show the error screen. UNKNOWN, EMPTY and NO_INTERNET do the same only when
     * followedTopics is null or empty; otherwise the previous filter list stays and the error
     * screen is hidden.
     */
    internal suspend fun loadFollowedTopicsFilterList() {
        _stateFlow.update { it.copy(isFollowedTopicsFilterLoading = true) }
        val result = contentRepository.getFollowedTopicsFilterList().first()
        _stateFlow.update { it.copy(isFollowedTopicsFilterLoading = false) }
        when (result) {
            is Resource.Success -> {
                _stateFlow.update {
                    it.copy(
                        followedFilterTopics = result.value,
                        showFollowTopicsErrorScreen = false
                    )
                }
            }

            is Resource.Error -> {
                when (result.error) {
                    ErrorType.INTERNAL_SERVER_ERROR,
                    ErrorType.BAD_REQUEST -> {
                        _stateFlow.update {
                            it.copy(
                                followedFilterTopics = emptyList(),
                                showFollowTopicsErrorScreen = true
                            )
                        }
                    }
                    ErrorType.UNKNOWN,
                    ErrorType.EMPTY,
                    ErrorType.NO_INTERNET -> _stateFlow.update {
                        if (it.followedTopics.isNullOrEmpty()) {
                            it.copy(followedFilterTopics = emptyList(), showFollowTopicsErrorScreen = true)
                        } else {
                            it.copy(showFollowTopicsErrorScreen = false)
                        }
                    }
                    ErrorType.UNAUTHORIZED -> {}
                }

                AppLog.logger.e("Failed to fetch followed topics filter list: ${result.error}")
            }
        }
    }

    /**
     * Null titles become empty strings, every topic is marked followed, and topics the mapper
     * returns null for are dropped.
     */
    suspend fun loadFollowedTopicsList(page: Int = DEFAULT_PAGE) {
        if (page == DEFAULT_PAGE) {
            topicsPage = DEFAULT_PAGE
        }
        _stateFlow.update { it.copy(isFollowedTopicsLoading = true) }
        contentRepository.getFollowedTopicsList(page)
            .collect { result ->
                _stateFlow.update { it.copy(isFollowedTopicsLoading = false) }
                when(result) {
                    is Resource.Success -> {
                        val topicVOs = result.value.topics
                            .mapNotNull { topic ->
                                myNewsTopicsMapper.toTopicVO(
                                    topic.copy(title = topic.title ?: "", isFollowed = true),
                                    null
                                )
                            }

                        _stateFlow.update { state ->
                            val current = state.followedTopics.orEmpty()
                            val merged = if (page == DEFAULT_PAGE) {
                                topicVOs
                            } else {
                                (current + topicVOs).distinctBy { it.id }
                            }

                            // hasMore compares the server total with the merged count. For
                            // example, with a total of 25 and pages of 10, the merged list holds
                            // 10, 20, then 25 items. The third page sets the flag false, so
                            // loadNextPageOfTopics stops.
                            state.copy(
                                followedTopics = merged,
                                showFollowTopicsErrorScreen = false,
                                hasMoreFollowedTopics = result.value.total > merged.size
                            )
                        }
                    }
                    is Resource.Error -> {
                        // Same split as handleTopicsError, except that NO_INTERNET calls
                        // refreshEmptyState instead of checking for existing content.
                        when (result.error) {
                            ErrorType.INTERNAL_SERVER_ERROR,
                            ErrorType.BAD_REQUEST,
                            ErrorType.UNKNOWN -> {
                                _stateFlow.update { it.copy(showFollowTopicsErrorScreen = true) }
                                baseActivityViewModel.showErrorToast(ErrorMessage.SERVER_ERROR.message)
                            }
                            ErrorType.EMPTY -> {
                                _stateFlow.update {
                                    it.copy(followedTopics = emptyList(), showFollowTopicsErrorScreen = false)
                                }
                            }
                            ErrorType.NO_INTERNET -> {
                                _stateFlow.refreshEmptyState()
                                baseActivityViewModel.showErrorToast(ErrorMessage.CONNECTION_ERROR.message)
                            }
                            ErrorType.UNAUTHORIZED -> {}
                        }

                        AppLog.logger.e("Failed to fetch followed topics list: ${result.error}")
                    }
                }
            }
    }

    /**
     * Hot topics are flagged followed when their topicId is among the subscribed ids read before
     * the request. Errors go through handleSearchError.
     */
    private suspend fun loadMyNews(context: Context, page: Int = DEFAULT_PAGE) {
        _stateFlow.update { it.copy(isHotTopicsLoading = true) }
        if (page == DEFAULT_PAGE) {
            hotTopicsPage = DEFAULT_PAGE
        }
        val subscribedIds = subscribedTopicIds()
        contentRepository.getMyNews(page)
            .collect { result ->
                _stateFlow.update { it.copy(isHotTopicsLoading = false) }
                when (result) {
                    is Resource.Success -> {
                        val topics = result.value.topics.mapNotNull { topic ->
                            myNewsTopicsMapper.toTopicVO(
                                topic.copy(isFollowed = topic.topicId in subscribedIds),
                                null
                            )
                        }

                        _stateFlow.update { state ->
                            val current = state.hotTopics.orEmpty()
                            val merged = if (page == DEFAULT_PAGE) {
                                topics
                            } else {
                                (current + topics).distinctBy { it.id }
                            }

                            state.copy(
                                hotTopics = merged,
                                showFollowTopicsErrorScreen = false,
                                hasMoreHotTopics = result.value.total > merged.size
                            )
                        }
                    }
                    is Resource.Error -> handleSearchError(result.error, "hot topics list")
                }
            }
    }

    /**
     * Null titles become empty strings. mapNotNull drops topics the mapper cannot convert, so the
     * result can be shorter than the response, and hasMore checks compare the total with the kept
     * items.
     */
    private fun mapMyNewsTopics(
        topics: List<MyNewsTopicVO>,
        subscribedIds: Set<String>
    ): List<TopicVO> = topics.mapNotNull { topic ->
        val vo = topic.copy(
            title = topic.title ?: "",
            isFollowed = topic.topicId in subscribedIds
        )
        myNewsTopicsMapper.toTopicVO(vo, null)
    }

    /**
     * A success here clears both error flags. hasMoreAllTopics stays true while the merged list is
     * shorter than the server total.
     */
    private fun updatePagedTopics(
        page: Int,
        newTopics: List<TopicVO>,
        total: Int
    ) {
        _stateFlow.update { state ->
            val current = state.allTopics.orEmpty()
            val merged = if (page == DEFAULT_PAGE) {
                newTopics
            } else {
                (current + newTopics).distinctBy { it.id }
            }

            state.copy(
                allTopics = merged,
                showFollowTopicsErrorScreen = false,
                showAllTopicsErrorMessage = false,
                hasMoreAllTopics = merged.size < total
            )
        }
    }

    /**
     * Same merge, applied to searchedTopicsByWord. It clears only the all-topics message and
     * leaves the follow error screen as it is.
     */
    private fun updateSecondaryPagedTopics(
        page: Int,
        newTopics: List<TopicVO>,
        total: Int
    ) {
        _stateFlow.update { state ->
            val current = state.searchedTopicsByWord.orEmpty()
            val merged = if (page == DEFAULT_PAGE) {
                newTopics
            } else {
                (current + newTopics).distinctBy { it.id }
            }

            state.copy(
                searchedTopicsByWord = merged,
                showAllTopicsErrorMessage = false,
                hasMoreSearchedTopics = merged.size < total
            )
        }
    }


    // MARK_V2: infinite scroll
    fun loadNextPageOfMyNews(context: Context) {
        // The loading flag is set here, before the launch, so a second call made before the
        // coroutine starts also returns. No has-more flag limits this list.
        if (_stateFlow.value.isArticlesForFollowedTopicsLoading) return

        _stateFlow.update { it.copy(isArticlesForFollowedTopicsLoading = true) }
        myNewsPage++
        viewModelScope.launch(dispatcher) {
            loadTopicPages(page = myNewsPage, context)
        }
    }

    fun loadNextPageOfTopics() {
        // topicsPage is incremented before the coroutine runs, and loadFollowedTopicsList sets the
        // loading flag once it starts.
        if (_stateFlow.value.isFollowedTopicsLoading || !_stateFlow.value.hasMoreFollowedTopics) return

        topicsPage++
        viewModelScope.launch(dispatcher) {
            loadFollowedTopicsList(page = topicsPage)
        }
    }

    fun loadNextPageOfHotTopics(context: Context) {
        if (_stateFlow.value.isHotTopicsLoading || !_stateFlow.value.hasMoreHotTopics) return

        hotTopicsPage++
        viewModelScope.launch(dispatcher) {
            loadMyNews(context, page = hotTopicsPage)
        }
    }

    fun loadNextPageOfSearchedTopics(context: Context, word: String) {
        // The flag is set before the launch and cleared in finally, so it resets even when the
        // search throws or is cancelled.
        if (isSearchPageLoading || !_stateFlow.value.hasMoreSearchedTopics) return

        isSearchPageLoading = true
        searchPage++
        viewModelScope.launch(dispatcher) {
            try {
                searchTopics(context, word, page = searchPage)
            } finally {
                isSearchPageLoading = false
            }
        }
    }

    fun loadMoreAllTopics(context: Context) {
        if (_stateFlow.value.isAllTopicsLoading || !_stateFlow.value.hasMoreAllTopics) return

        allTopicsPage++
        viewModelScope.launch(dispatcher) {
            loadAllTopics(context, page = allTopicsPage)
        }
    }

    // MARK_V2: filters
    fun toggleTopicFilter(topicId: String, topicsTitle: String, context: Context) {
        // Toggles one id in the selection and reloads articles from page 1. The view is tracked
        // under the given title.
        myNewsPage = DEFAULT_PAGE

        _stateFlow.update {
            val updatedSelect = it.selectedTopicIds.toMutableSet()

            if (updatedSelect.contains(topicId)) {
                updatedSelect.remove(topicId)
            } else {
                updatedSelect.add(topicId)
            }

            it.copy(
                selectedTopicIds = updatedSelect
            )
        }

        viewModelScope.launch(dispatcher) {
            loadTopicPages(myNewsPage, context)
        }

        trackingHelper.trackTopicView(context, topicsTitle)
    }

    /**
     * Returns the job so that refresh can wait on it. The filter list is awaited before the child
     * loads start, because loadTopicPages falls back on its ids and subscribedTopicIds reads it.
     * Logged-out users load only the catalogue and hot topics. isInitialLoading is cleared after
     * all child jobs finish.
     */
    fun loadInitialData(context: Context): Job {
        return viewModelScope.launch(dispatcher) {
            val jobs = mutableListOf<Job>()
            _stateFlow.update { it.copy(isInitialLoading = true) }

            if (authorizationViewModel.isUserLoggedIn()) {
                loadFollowedTopicsFilterList()

                jobs += launch { loadTopicPages(context = context) }
                jobs += launch { loadFollowedTopicsList() }
            }

            jobs += launch { loadAllTopics(context) }
            jobs += launch { loadMyNews(context) }

            jobs.joinAll()

            _stateFlow.update { it.copy(isInitialLoading = false) }
        }
    }

    /**
     * A page-1 call resets searchPage. For a word of fewer than three characters, "ab" for
     * example, no request is made; the update keeps allTopics and only clears the error message.
     * "abc" triggers a request.
     */
    suspend fun searchTopics(context: Context, word: String, page: Int = DEFAULT_PAGE) {
        if (page == 1) searchPage = 1

        if (word.length < 3) {
            _stateFlow.update {state ->
                state.copy(
                    allTopics = state.allTopics,
                    showAllTopicsErrorMessage = false
                )
            }
            return
        }

        val subscribedIds = subscribedTopicIds()

        contentRepository.getTopicSearchResultsFromAllTopics(word, page)
            .collect { result ->
                when(result) {
                    is Resource.Error -> handleTopicsError(result.error, "searched by word topics list")
                    is Resource.Success -> {
                        val topicVOs = mapMyNewsTopics(result.value.topics, subscribedIds)

                        updateSecondaryPagedTopics(page, topicVOs, result.value.total)
                    }
                }
            }
    }

    /**
     * The grouped articles and the selection are cleared at once, so no filtered results stay
     * visible while page 1 of the unfiltered list loads.
     */
    fun clearTopicFilter(topicTitle: String, context: Context) {
        myNewsPage = DEFAULT_PAGE

        _stateFlow.update {
            it.copy(
                groupedArticlesFromFollowedTopics = emptyList(),
                selectedTopicIds = emptySet()
            )
        }

        viewModelScope.launch(dispatcher) {
            loadTopicPages(myNewsPage, context)
        }

        trackingHelper.trackTopicView(context, topicTitle)
    }

    /**
     * For a logged-out user the login dialog appears only when the topic has a title; without one
     * the call returns with no effect. Otherwise OnFollowInSimilarCoroutine is built with this
     * ViewModel and invoked on the dispatcher.
     */
    fun onArticleClicked(
        context: Context,
        topic: TopicVO,
        similarTopic: ArticleType? = null
    ) {
        if (!authorizationViewModel.isUserLoggedIn()) {
            topic.title?.let {
                dialogViewModel.showDialog(DialogType.TopicsLoginRegisterDialog(it))
            }
            return
        }

        viewModelScope.launch(dispatcher) {
            OnFollowInSimilarCoroutine(topic, this@TopicsViewModel, context, similarTopic)()
        }
    }

    /**
     * Same login gate as onArticleClicked, followed by OnFollowCoroutine with the tracking event.
     */
    fun onTopicClicked(context: Context, topic: TopicVO, trackingEvent: PianoScreen?) {
        if (!authorizationViewModel.isUserLoggedIn()) {
            topic.title?.let {
                dialogViewModel.showDialog(DialogType.TopicsLoginRegisterDialog(it))
            }
            return
        }

        viewModelScope.launch(dispatcher) {
            OnFollowCoroutine(topic, this@TopicsViewModel, context, trackingEvent)()
        }
    }

    /**
     * Replaces followedTopics without touching hasMoreFollowedTopics or topicsPage.
     */
    fun setTopics(topics: List<TopicVO>) {
        _stateFlow.update {  it.copy(followedTopics = topics) }
    }

    /**
     * Reloads only when the page index changed and the topic ids differ. For example, moving from
     * page 0 to page 1 with ids [a, b] against stored [a] reloads. On the same page nothing
     * reloads, even if the ids differ. Order counts, because lists are compared. currentPage
     * updates on every call, but subscribedTopics updates only when a reload happens.
     */
    fun updateSubscribedTopics(
        context: Context,
        currentPage: Int,
        currentTopics: List<SubscribeTopicVO>
    ) {
        val shouldForceRefresh = currentPage != this.currentPage
        val topicsMatch = currentTopics.map { it.topicId } == subscribedTopics.map { it.topicId }

        this.currentPage = currentPage
        if (shouldForceRefresh && !topicsMatch) {
            loadInitialData(context)
            subscribedTopics = currentTopics.map { it.copy() }
        }
    }

    fun onLabelTapped(context: Context, labelTitle: String) {
        trackingHelper.trackLabelSelect(context, labelTitle)
    }

    fun onTabSelected(context: Context, selectedTab: Int) {
        // selectedTab indexes MyNewsTab.entries. An out-of-range index gives a null title, which
        // is never in the list, so nothing is tracked. The event itself comes from
        // PianoScreen.fromValue(selectedTab).
        val selectedTrackingEventType = if (getAvailableTabs(context).contains(MyNewsTab.entries.getOrNull(selectedTab)?.titleRes))
            PianoScreen.fromValue(selectedTab)
        else
            null

        selectedTrackingEventType?.let { trackingEventType ->
            trackingHelper.trackScreenView(context, trackingEventType)
        }
    }

    /**
     * isRefreshing stays set until the full loadInitialData job, which runs as its own job in
     * viewModelScope, has completed.
     */
    fun refresh(context: Context): Job {
        return viewModelScope.launch(dispatcher) {
            _stateFlow.update { it.copy(isRefreshing = true) }
            val job = loadInitialData(context)
            job.join()
            _stateFlow.update { it.copy(isRefreshing = false) }
        }
    }

    fun setTopicPages(topics: List<TopicPage>) {
        // Pages the mapper cannot convert are dropped.
        val mapped = topics.mapNotNull { topicsMapper.toTopicVO(it, null) }

        _stateFlow.update { it.copy(followedTopics = mapped) }
    }

    /**
     * Collects every emission. Each one clears the loading flag, stores the filter list on
     * success, and then applies the topics through setTopicPages whatever the result.
     */
    fun setTopicPagesWithFollowState(topics: List<TopicPage>) {
        _stateFlow.update { it.copy(isFollowedTopicsFilterLoading = true) }
        viewModelScope.launch(dispatcher) {
            contentRepository.getFollowedTopicsFilterList().collect { result ->
                _stateFlow.update { it.copy(isFollowedTopicsFilterLoading = false) }
                if (result is Resource.Success) {
                    _stateFlow.update { it.copy(followedFilterTopics = result.value) }
                }
                setTopicPages(topics)
            }
        }
    }

    fun onHelpTapped(context: Context) {
        trackingHelper.trackNotificationsOpened(context)
    }

    fun onSettingsTapped(context: Context) {
        trackingHelper.trackPaywallView(context)
    }

    /**
     * The bubble is hidden at once. The page-1 reload resets followedTopicIds through
     * handleTopicPage, so the polling baseline matches what is shown.
     */
    fun onUserTappedRefreshBubble(context: Context) {
        viewModelScope.launch(dispatcher) {
            loadTopicPages(DEFAULT_PAGE, context)
        }
        _stateFlow.update { it.copy(showRefreshBubble = false) }
    }

    fun onFilterLabelSelected(context: Context, label: String) {
        trackingHelper.trackFilterSelect(context, label)
    }

    /**
     * Polling starts as soon as the ViewModel is created.
     */
    init {
        schedulePeriodicRefresh()
    }

    /**
     * The delay comes before each poll, so the first poll runs one interval after creation. The
     * loop ends when viewModelScope is cancelled.
     */
    private fun schedulePeriodicRefresh() {
        periodicRefreshJob?.cancel()

        periodicRefreshJob = viewModelScope.launch(dispatcher) {
            while (isActive) {
                delay(refreshIntervalMs)
                refreshArticles()
            }
        }
    }

    /**
     * Uses the same id choice as loadTopicPages and always requests page 1. It changes neither the
     * loading flags nor the article list, only the baseline and the bubble.
     */
    private fun refreshArticles() {
        val cachedIds = _stateFlow.value.selectedTopicIds
            .toList()
            .ifEmpty { _stateFlow.value.followedFilterTopics?.map { it.topicId }.orEmpty() }

        viewModelScope.launch(dispatcher) {
            contentRepository.getNewsFromFollowedTopics(cachedIds, 1).collect { result ->
                // Offer the refresh bubble when the first page holds articles not seen before
                if (result is Resource.Success) {
                    val latestIds = result.value.topics.map { it.cmsId }.toSet()
                    // Only ids that are newly present count. With a seen set of {a, b}, a result
                    // of {b, c} leaves {c}, so the bubble shows and the seen set becomes {b, c}. A
                    // result of {a} leaves nothing and changes nothing.
                    if ((latestIds - followedTopicIds).isNotEmpty()) {
                        followedTopicIds = latestIds
                        _stateFlow.update { it.copy(showRefreshBubble = true) }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Pages are 1-based, and page 1 always means replace rather than append.
         */
        const val DEFAULT_PAGE = 1
    }
}
