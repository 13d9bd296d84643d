/*
 * Shows a topic page as a Compose screen and routes the screen's actions to navigation, article,
 * audio player and topic view models. Once the view exists, two coroutines run side by side: one
 * maps the topic view model's load status onto the fragment's loading, error or content view, and
 * the other loads the first page and then, for a logged-in user, the follow state.
 */
package com.prirador.live.ui.topic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.article.state.ArticlesViewModel
import app.navigation.NavigationViewModel
import app.theme2.HMGTheme
import app.topic.ListModel
import app.topic.TopicAction
import app.topic.TopicViewModel
import app.topic.TopicFragmentArgs
import audioplayer.AudioPlayerViewModel
import auth.AuthorizationViewModel
import com.prirador.live.ui._common.HbComposeView
import util.launchOnLifecycle
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import logging.AppLog
import app.menu.MenuState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import theme.isAppDarkTheme
import ui.base.BaseFragment
import app.topic.compose.TopicScreen

class TopicFragment : BaseFragment() {
    private val navArgs: TopicFragmentArgs by navArgs()
    /**
     * The view model is built with the name and topicId from the navigation arguments, which are
     * read when the view model is first used.
     */
    private val topicViewModel: TopicViewModel by viewModel { parametersOf(navArgs.name, navArgs.topicId) }
    private val stateViewModel: AuthorizationViewModel by inject()
    private val articleNavigator: ArticlesViewModel by inject()
    private val feedbackHelper: AudioPlayerViewModel by inject()
    private val shareHelper: NavigationViewModel by inject()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        HbComposeView(requireContext()).apply {
            setContent {
                // Recomposes on each new topic state, collecting only while the view lifecycle is
                // at least started.
                val uiState by topicViewModel.uiState.collectAsStateWithLifecycle()
                HMGTheme(MenuState.PRIRADOR, MaterialTheme.isAppDarkTheme()) {
                    TopicScreen(topicState = uiState, viewModel = topicViewModel, onAction = ::handleAction)
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.launchOnLifecycle {
            // Runs as a sibling of the loader below, so the suspending load and follow-state wait
            // never hold up status updates.
            launch { topicPageState() }
            launch { updateTopicApiState() }
        }
    }

    private suspend fun topicPageState() =
        topicViewModel.uiState
            .map { it.loadState }
            .catch {
                // Logs an upstream error; the flow then ends, so the loading, error or content
                // view stops changing after an error.
                AppLog.e("Error in topicPageState flow: " + it)
            }
            .distinctUntilChanged()
            .collectLatest { status ->
                when (status) {
                    // Both first load and refresh show the loading view; any status not named here
                    // shows content.
                    ListModel.ListItemModel.LOADING, ListModel.ListItemModel.REFRESHING -> showLoading()
                    // The error view offers a retry that reloads the page.
                    ListModel.ListItemModel.ERROR -> showError { topicViewModel.loadNextPage(requireContext()) }
                    else -> showContent()
                }
            }

    private fun handleAction(action: TopicAction) {
        when (action) {
            TopicAction.Close -> findNavController().navigateUp()
            TopicAction.UpdateAudioPlayer -> feedbackHelper.updateState()
            is TopicAction.OpenArticle -> articleNavigator.loadArticle(
                cmsId = action.cmsId
            )
            is TopicAction.Follow -> topicViewModel.toggleFollow(
                context = requireContext(), topicName = action.topicName, topicId = action.topicId
            )
            is TopicAction.OpenUrl -> shareHelper.navigateToWebView(
                navController = findNavController(), name = "", url = action.url
            )
            is TopicAction.OpenTopic -> shareHelper.navigateToTopicName(
                findNavController(), action.topicName
            )
        }
    }

    private suspend fun updateTopicApiState() {
        // The page load starts for every user; only the follow state depends on login.
        topicViewModel.loadNextPage(requireContext())
        if (stateViewModel.isUserLoggedIn()) {
            // Suspends until a topic page with a topicId is emitted, then takes that first id.
            val topicId = topicViewModel.uiState.mapNotNull { it.topicPage?.topicId }.distinctUntilChanged().firstOrNull()
            // No follow state is loaded if the flow ends without giving an id.
            topicId?.let { topicViewModel.loadFollowState(topicId = it) }
        }
    }
}
