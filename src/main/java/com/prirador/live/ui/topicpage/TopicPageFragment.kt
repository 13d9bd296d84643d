/*
 * Hosts the topic page as a Compose screen. onCreateView builds the compose view and hands the
 * screen this fragment, the injected models, the view model, the view-lifecycle scope and the
 * topic ID from the navigation arguments. Once the view exists, onViewCreated listens for
 * back-navigation events from the view model and pops the back stack on each one.
 */
package com.prirador.live.ui.topicpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.prirador.live.ui._common.HbComposeView
import fragments.ComposeFragment
import lifecycle.launchOnViewLifecycle
import navargs.TopicPageFragmentArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TopicPageFragment : ComposeFragment() {
    private val navArgs: TopicPageFragmentArgs by navArgs()
    private val viewModel: TopicPageViewModel by viewModel()
    private val contentModel: HbContentModel by inject()
    private val topicModel: TopicModel by inject()
    private val settingsModel: SettingsModel by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = HbComposeView(requireContext())
        view.setContent {
            // The scope passed here belongs to the view's lifecycle, so work launched from the
            // screen ends with the view rather than with the fragment.
            TopicPageScreen(
                this,
                topicModel,
                contentModel,
                settingsModel,
                viewModel,
                viewLifecycleOwner.lifecycleScope,
                navArgs.topicId
            )
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        onFragmentResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchOnViewLifecycle {
            viewModel.backNavigation.collect {
                findNavController().popBackStack()
            }
        }
    }
}
