/*
 * Shows an author's page as a Compose screen inside a fragment, with view models from Koin driving
 * the content. The author's name and id come from navigation arguments and are handed to the page
 * view model when it is first created. The screen reports topic taps, tag taps and social link
 * taps back to this fragment, which turns them into navigation or browser launches. Once the view
 * exists, the fragment listens for navigate-up events from the page view model and pops the back
 * stack for each one.
 */
package com.prirador.live.ui.author.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.theme2.HMGTheme
import app.article.state.ArticlesViewModel
import audioplayer.AudioPlayerViewModel
import author.AuthorPageFragmentArgs
import app.author.compose.AuthorPageScreen
import app.author.presentation.AuthorPageViewModel
import ui.base.BaseFragment
import com.prirador.live.data.models.content.SocialMediaType
import com.prirador.live.ui._common.HbComposeView
import com.prirador.shared.utils.extensions.openExternalBrowser
import util.launchOnLifecycle
import app.menu.MenuState
import app.navigation.NavigationViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import theme.isAppDarkTheme

class AuthorPageFragment : BaseFragment() {

    // ViewModels and Services
    private val args by navArgs<AuthorPageFragmentArgs>()
    /**
     * Built lazily on first access, so createParams reads the navigation arguments then and not at
     * construction.
     */
    private val viewModel: AuthorPageViewModel by viewModel { createParams() }
    private val dataService: ArticlesViewModel by inject()
    private val navigator: NavigationViewModel by inject()
    private val contentService: AudioPlayerViewModel by inject()

    /**
     * Wraps the content in the app theme so the whole composition tree shares one theme.
     */
    @Composable
    private fun composeRoot() {
        // The menu theme is always PRIRADOR here; only light or dark mode varies.
        HMGTheme(menuState = MenuState.PRIRADOR, darkTheme = MaterialTheme.isAppDarkTheme()) {
            composeContent()
        }
    }

    @Composable
    private fun composeContent() {
        // Each callback is a method reference, so taps on the screen run on this fragment with its
        // current NavController.
        AuthorPageScreen(
            viewModel = viewModel,
            articlesViewModel = dataService,
            playerViewModel = contentService,
            onLink = ::navigateToTopic,
            onNavigate = ::navigateToTag,
            onSocial = ::openSocialLink

        )
    }

    private fun navigateToTopic(topic: String) {
        navigator.navigateToTopicName(findNavController(), topic)
    }

    private fun navigateToTag(tag: String) {
        navigator.navigateToWebView(findNavController(), url = "", name = tag)
    }

    /**
     * Logs the click before opening the browser, so it is recorded even if leaving the app stops
     * anything after it.
     */
    private fun openSocialLink(link: String, type: SocialMediaType) {
        viewModel.logSocialClick(requireContext(), type)
        openExternalBrowser(requireContext(), link)
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root composable sets up the theme for this Composition tree
        val view = HbComposeView(requireContext())
        view.setContent {
            composeRoot()
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        showContent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each event the flow emits triggers one navigateUp call.
        launchOnLifecycle { viewModel.navigateUpEvents().collect { findNavController().navigateUp() } }
    }

    /**
     * Name and id go in positionally, in this order, to the page view model.
     */
    private fun createParams(): ParametersHolder = parametersOf(args.name, args.id)

}
