/*
 * Drives a topic page screen that pages topic teasers from ContentRepository into one ListModel
 * StateFlow, tracks whether the user follows the topic, and lets the user toggle that follow.
 * Paging is gated by loadState, so a load starts only from IDLE or ERROR unless it is a refresh.
 * Each non-null emission advances the page and either replaces or extends the items. Follow status
 * is read by loadFollowState and flipped by toggleFollow, which picks follow or unfollow from the
 * current isFollowed. Errors become BaseActivityViewModel toasts or DialogViewModel dialogs and
 * are logged, while analytics go through AnalyticsFacade.
 */
package app.topic

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsFacade
import app.repository.ContentRepository
import app.state.BaseActivityViewModel
import auth.AuthorizationViewModel
import billing2.ErrorMessage as ErrorMessage2
import billing2.ErrorType
import com.prirador.shared.domain.model.Resource
import dialog.DialogType
import dialog.DialogViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.AppLog
import paywall.PaywallFragment

class TopicViewModel(
    private val contentRepository: ContentRepository,
    private val trackingHelper: AnalyticsFacade,
    private val topicId: String?,
    private val topicName: String?,
    private val authorizationViewModel: AuthorizationViewModel,
    private val baseActivityViewModel: BaseActivityViewModel,
    private val dialogViewModel: DialogViewModel,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * Single holder of screen state; every method writes it through update, and uiState exposes it
     * read-only.
     */
    private val state = MutableStateFlow(ListModel())

    val uiState = state.asStateFlow()

    fun loadNextPage(
        context: Context,
        isRefresh: Boolean = false,
    ) {
        val nextPage = uiState.value.page
        // isFirstPage decides both the initial loadState and whether fetched teasers replace or
        // extend the items.
        val isFirstPage = nextPage == 1
        val hasMore = uiState.value.hasMore

        // A call made while LOADING, PAGINATING, REFRESHING or PAGINATION_EXHAUST is ignored
        // unless isRefresh is set, which prevents overlapping requests for the same page.
        val shouldLoad = (state.value.loadState == ListModel.ListItemModel.IDLE) ||
                (state.value.loadState == ListModel.ListItemModel.ERROR) ||
                isRefresh
        // The first page loads whenever shouldLoad allows it, and later pages also need hasMore.
        if ((isFirstPage || hasMore) && shouldLoad) {
            // Refresh takes precedence over first page, which takes precedence over pagination, so
            // a refresh on page 1 shows REFRESHING.
            state.update { it.copy(loadState = if (isRefresh) ListModel.ListItemModel.REFRESHING else if (isFirstPage) ListModel.ListItemModel.LOADING else ListModel.ListItemModel.PAGINATING) }

            viewModelScope.launch(context = dispatcher) {
                // topicId is preferred over topicName, and with neither set no request is made.
                val loadTopicDetailFlow = when {
                    topicId != null -> contentRepository.fetchTopicPageById(
                        topicId,
                        nextPage
                    )

                    topicName != null -> contentRepository.fetchTopicPage(topicName, nextPage)
                    else -> null
                }
                loadTopicDetailFlow?.collect { topicDetailModel ->
                    if (topicDetailModel != null) {
                        // The first page replaces the items and later pages append, so 10 existing
                        // teasers plus 10 new ones give 20.
                        val teaser = if (isFirstPage) {
                            topicDetailModel.teaser
                        } else {
                            state.value.items + topicDetailModel.teaser
                        }
                        // Passes the state read before this emission's update; shareTopic tracks
                        // only while isSharing is false, so the click is recorded once across
                        // pages.
                        shareTopic(context, uiState.value, topicDetailModel.title)

                        // Every non-null emission advances the page by one and keeps hasMore true.
                        // Paging ends only through PAGINATION_EXHAUST, which the shouldLoad check
                        // then blocks until a refresh.
                        state.update {
                            it.copy(
                                page = it.page + 1,
                                hasMore = true,
                                topicPage = topicDetailModel,
                                items = teaser,
                                loadState = ListModel.ListItemModel.IDLE
                            )
                        }
                    } else {
                        // A null result on the first page is an error, while on a later page it
                        // means there are no more pages.
                        val loadState = if (isFirstPage) ListModel.ListItemModel.ERROR else
                            ListModel.ListItemModel.PAGINATION_EXHAUST
                        state.update { it.copy(loadState = loadState) }
                    }
                }
            }
        }
    }

    /**
     * The topicId parameter shadows the constructor property, so this lookup checks whichever
     * topic the caller passes.
     */
    fun loadFollowState(topicId: String) {
        state.update { it.copy(loadState = ListModel.ListItemModel.LOADING) }

        viewModelScope.launch {
            contentRepository.getFollowedTopicsFilterList()
                .collect { response ->
                    when (response) {
                        is Resource.Success -> {
                            val followedTopics = response.value
                            // The topic counts as followed if any entry in the followed list has a
                            // matching topicId, and an empty list gives false.
                            val isFollowed =
                                followedTopics.any { topicVo -> topicVo.topicId == topicId }
                            state.update {
                                it.copy(loadState = ListModel.ListItemModel.IDLE, isFollowed = isFollowed)
                            }
                        }

                        is Resource.Error -> {
                            val error = response.error
                            when (error) {
                                // Unauthorized and offline errors stay silent here, and every
                                // other type shows a generic server error toast; all errors are
                                // still logged.
                                ErrorType.UNAUTHORIZED, ErrorType.NO_INTERNET -> Unit
                                ErrorType.EMPTY, ErrorType.INTERNAL_SERVER_ERROR, ErrorType.UNKNOWN, ErrorType.BAD_REQUEST ->
                                    baseActivityViewModel.showErrorToast(ErrorMessage2.SERVER_ERROR.message)
                            }
                            AppLog.e(
                                "Failed to load follow state for topicId=$topicId: $error"
                            )
                        }
                    }
                }
        }
    }

    /**
     * The topicName and topicId parameters shadow the constructor properties, and the request
     * direction comes from the screen's isFollowed.
     */
    fun toggleFollow(context: Context, topicName: String, topicId: String) {
        // Logged-out users get a login or register dialog and no request is sent.
        if (!authorizationViewModel.isUserLoggedIn()) {
            dialogViewModel.showDialog(DialogType.TopicsLoginRegisterDialog(topicName))
            return
        }
        viewModelScope.launch {
            // Read once before the request, so the success branch and the log message both use
            // this snapshot even if state changes meanwhile.
            val isCurrentlyFollowed = state.value.isFollowed
            val followFlow =
                if (isCurrentlyFollowed) contentRepository.unfollowTopic(topicId) else contentRepository.followTopic(
                    topicId
                )
            followFlow.collect { response ->
                when (response) {
                    is Resource.Success -> {
                        // Stores the opposite of the value read before the request, matching the
                        // action the server performed.
                        val updatedFollowState = !isCurrentlyFollowed
                        state.update { it.copy(isFollowed = updatedFollowState) }
                        trackingHelper.trackTopicSubscription(
                            context = context,
                            topicName = topicName,
                            isFollowed = updatedFollowState
                        )
                    }

                    is Resource.Error -> {
                        val error = response.error
                        when (error) {
                            // Server-side failures show a generic toast, a missing connection
                            // shows a connection toast, and UNAUTHORIZED opens the paywall dialog
                            // with default launch arguments.
                            ErrorType.INTERNAL_SERVER_ERROR, ErrorType.BAD_REQUEST, ErrorType.UNKNOWN, ErrorType.EMPTY -> {
                                baseActivityViewModel.showErrorToast(ErrorMessage2.SERVER_ERROR.message)
                            }

                            ErrorType.NO_INTERNET -> {
                                baseActivityViewModel.showErrorToast(ErrorMessage2.CONNECTION_ERROR.message)
                            }

                            ErrorType.UNAUTHORIZED -> {
                                val launchArgs = PaywallFragment.LaunchArgs()
                                dialogViewModel.showDialog(DialogType.PaywallDialog(launchArgs))
                            }
                        }
                        AppLog.e(
                            "Failed to ${
                                if (isCurrentlyFollowed) {
                                    "unfollow"
                                } else {
                                    "follow"
                                }
                            } topic: $error"
                        )
                    }
                }
            }
        }
    }

    fun refresh(context: Context) {
        // Resets every field to the ListModel defaults, including items, page and isFollowed. The
        // isRefresh flag then bypasses the loadState gate and marks the state REFRESHING.
        state.update { ListModel() }
        loadNextPage(context, true)
    }

    fun toggleAudioPlayer() {
        state.update { it.copy(isAudioPlayerOpen = !it.isAudioPlayerOpen) }
    }

    fun shareTopic(context: Context, topicScreenState: ListModel, title: String) {
        // Records a topic click in analytics only while isSharing is false, and checks the passed
        // state rather than the current one.
        if (!topicScreenState.isSharing) {
            state.update { it.copy(isSharing = true) }
            trackingHelper.trackTopicClick(
                context = context, topicName =
                    title.ifEmpty {
                        // An empty title falls back to the constructor's topicName, then topicId,
                        // then an empty string, so an empty title with a null topicName and a
                        // topicId of "42" tracks "42".
                        topicName ?: topicId ?: ""
                    }
            )
        }
    }

    fun trackFollowState(context: Context, isFollowed: Boolean) {
        // Uses the constructor's topicName or topicId, never the page title that shareTopic
        // prefers.
        trackingHelper.trackTopicFollowState(
            context = context,
            topicName =
                topicName ?: topicId ?: "",
            isFollowed = isFollowed
        )
    }
}
