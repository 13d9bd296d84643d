/*
 * Ties the all-topics tab to TopicsViewModel. The state collected from its stateFlow decides which
 * list MyNewsTopicsContent shows, and field edits, tab selection and scrolling to the end all call
 * back into the view model. The search word is held only here, while the topic lists and loading
 * flags come from the view model. A row tap goes to NavigationViewModel to open the topic, and a
 * tap on the row's button goes to onTopicClicked.
 */
package app.mynews.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.findNavController
import app.navigation.NavigationViewModel
import app.topic.TopicsViewModel
import app.tracking.PianoScreen
import com.prirador.live.R
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import theme.dimensions
import ui.common.compose.HbLoadingScreen
import util.ScreenUiParams

/**
 * The "all topics" tab of My News: a search field over the list of every topic. From three
 * characters on the list shows the search results instead; both lists page as they are scrolled.
 */
@Composable
fun MyNewsAllTopicsScreen(
    params: ScreenUiParams,
    viewModel: TopicsViewModel,
    isSelected: Boolean = false,
    onBack: () -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // does not update while the screen is stopped.
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val navigationViewModel: NavigationViewModel = koinViewModel()
    val navController = LocalView.current.findNavController()
    // rememberSaveable keeps the typed word across configuration changes.
    var searchWord by rememberSaveable { mutableStateOf("") }
    // searchTopics sends no request for shorter words.
    val isSearching = searchWord.length >= 3

    // Keyed on isSelected, so the tab is reported each time it becomes selected and never when it
    // is deselected.
    LaunchedEffect(isSelected) {
        if (isSelected) {
            viewModel.onTabSelected(context, PianoScreen.AllTopics.value)
        }
    }

    Column(modifier = Modifier.fillMaxSize().widthIn(max = params.maxWidth)) {
        // Every edit launches searchTopics in a scope tied to this composition, so searches still
        // running are cancelled when the screen leaves composition.
        OutlinedTextField(
            value = searchWord,
            onValueChange = { word ->
                searchWord = word
                scope.launch { viewModel.searchTopics(context, word) }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.dimensions.dim20)
                .padding(top = MaterialTheme.dimensions.dim10),
            placeholder = { Text(stringResource(R.string.my_news_topics_search_field)) },
            trailingIcon = {
                if (searchWord.isNotEmpty()) {
                    // Clearing empties the word without calling searchTopics, so isSearching turns
                    // false and the full list shows again without a new request.
                    IconButton(onClick = { searchWord = "" }, content = AllTopicsComposables.lambda)
                }
            },
            singleLine = true,
        )
        // The loader shows only while all topics load and none are held yet, so later page loads
        // keep the list visible.
        if (state.isAllTopicsLoading && state.allTopics.isNullOrEmpty()) {
            HbLoadingScreen()
        } else {
            // resetOnLoad takes the has-more flag of whichever list is showing, and wasFollowing
            // is isAllTopicsLoading for both lists.
            MyNewsTopicsContent(
                topics = if (isSearching) state.searchedTopicsByWord else state.allTopics,
                resetOnLoad = if (isSearching) state.hasMoreSearchedTopics else state.hasMoreAllTopics,
                wasFollowing = state.isAllTopicsLoading,
                backHandlerEnabled = isSelected,
                onTopicClick = { viewModel.onTopicClicked(context, it, PianoScreen.AllTopics) },
                onFollowClick = { navigationViewModel.navigateToTopic(navController, it) },
                onManageTopics = {},
                onScrolledToEnd = {
                    if (isSearching) {
                        // Passes the current word so the next page continues the results being
                        // shown.
                        viewModel.loadNextPageOfSearchedTopics(context, searchWord)
                    } else {
                        viewModel.loadMoreAllTopics(context)
                    }
                },
                showManageButton = false,
                onBack = onBack,
            )
        }
    }
}
