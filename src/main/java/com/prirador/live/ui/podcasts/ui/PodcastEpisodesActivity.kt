/*
 * Shows the episodes of one podcast series, chosen by the seriesMatchingName extra. onCreate looks
 * up every required child view and throws with the first missing view's resource name. Otherwise
 * it builds the binding, hides the placeholder background, marks the podcasts tab active and wires
 * the back button. It then looks the series up in the list the repository already holds. On a
 * match it wires the bottom tabs and hands the series to the episodes fragment as arguments;
 * without a match it logs an error and finishes. The settings and toolbar configs are built from
 * the binding on each call.
 */
package com.prirador.live.ui.podcasts.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.navigation.NavigationView
import com.prirador.live.R
import com.prirador.live.data.models.content.PodcastSeriesVO
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.data.models.helpscout.ToolbarConfigVO
import com.prirador.live.ui._common.TabBarView
import com.prirador.live.ui._common.ToolbarView
import com.prirador.live.ui.settings.SettingsNavView
import com.prirador.live.ui.audio.AudioPlayerView
import com.prirador.live.util.helper.UIHelper
import app.repository.PodcastRepository
import base.BaseActivity
import databinding.PodcastEpisodesActivityBinding
import logging.Logger
import org.koin.android.ext.android.inject
import podcasts.ActionPodcastsToEpisodes
import util.LaneType

class PodcastEpisodesActivity : BaseActivity() {
    /**
     * Assigned only once every lookup in onCreate succeeds; the config getters read it and need
     * that to have happened.
     */
    lateinit var binding: PodcastEpisodesActivityBinding

    /**
     * Koin resolves the repository lazily, on its first use in onCreate.
     */
    private val podcastRepository: PodcastRepository by inject()

    /**
     * Set only when a matching series is found; on the finish() path it stays uninitialised, and
     * reading it then throws.
     */
    private lateinit var series: PodcastSeriesVO

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before inflating so the inflated views use the dark theme's attributes.
        if (UIHelper.isDarkModeEnabled(this)) {
            setTheme(R.style.AppTheme_Dark)
        }

        val view: View = layoutInflater.inflate(R.layout.activity_podcast_episodes, null, false)
        // missingId is updated before each lookup, so the first null lookup leaves it naming that
        // view; a missing fragment container, for instance, reports R.id.podcastEpisodesFragment.
        var missingId = R.id.audioPlayer
        val audioPlayer = ViewBindings.findChildViewById<AudioPlayerView>(view, R.id.audioPlayer)
        if (audioPlayer != null) {
            missingId = R.id.navigationView
            // Here the navigation view is kept and passed into the binding, not only checked for
            // presence.
            val navigationView = ViewBindings.findChildViewById<NavigationView>(view, R.id.navigationView)
            if (navigationView != null) {
                missingId = R.id.notificationContainer
                val notificationContainer =
                    ViewBindings.findChildViewById<RelativeLayout>(view, R.id.notificationContainer)
                if (notificationContainer != null) {
                    missingId = R.id.placeholderBackground
                    val placeholderBackground =
                        ViewBindings.findChildViewById<ImageView>(view, R.id.placeholderBackground)
                    if (placeholderBackground != null) {
                        missingId = R.id.podcastEpisodesFragment
                        val fragmentContainer =
                            ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.podcastEpisodesFragment)
                        if (fragmentContainer != null) {
                            missingId = R.id.podcastsActivityContentLayout
                            val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(
                                view,
                                R.id.podcastsActivityContentLayout
                            )
                            if (contentLayout != null) {
                                // Throws ClassCastException if the inflated root is not a
                                // DrawerLayout.
                                val activityLayout = view as DrawerLayout
                                missingId = R.id.settingsView
                                val settingsView =
                                    ViewBindings.findChildViewById<SettingsNavView>(view, R.id.settingsView)
                                if (settingsView != null) {
                                    missingId = R.id.tabBarView
                                    val tabBarView =
                                        ViewBindings.findChildViewById<TabBarView>(view, R.id.tabBarView)
                                    if (tabBarView != null) {
                                        missingId = R.id.toolbar
                                        val toolbar = ViewBindings.findChildViewById<ToolbarView>(view, R.id.toolbar)
                                        if (toolbar != null) {
                                            // activityLayout is passed twice, as the root and as
                                            // the drawer-layout field.
                                            binding = PodcastEpisodesActivityBinding(
                                                activityLayout,
                                                audioPlayer,
                                                navigationView,
                                                notificationContainer,
                                                placeholderBackground,
                                                fragmentContainer,
                                                contentLayout,
                                                activityLayout,
                                                settingsView,
                                                tabBarView,
                                                toolbar
                                            )
                                            setContentView(binding.root)
                                            setSupportActionBar(binding.toolbar)

                                            // GONE removes the placeholder background from layout,
                                            // so it takes up no space.
                                            binding.placeholderBackground.visibility = View.GONE
                                            binding.tabBarView.showPodcastsActive()

                                            // The toolbar back button is wired before the series
                                            // lookup, so it gets its listener even when no series
                                            // matches.
                                            binding.toolbar.binding.backButton.setOnClickListener(ButtonClickListener(this, 0))

                                            // Null when the extra is absent; the == in the search
                                            // below then matches only a series whose matchingName
                                            // is itself null.
                                            val seriesMatchingName = intent.getStringExtra("seriesMatchingName")

                                            // The search uses only the list the repository already
                                            // holds, with no refresh, so an empty list always ends
                                            // in finish(). find returns the first match, so a
                                            // duplicate name resolves to the earliest series in
                                            // the list.
                                            val seriesMatch = podcastRepository.podcastSeriesList.find {
                                                it.matchingName == seriesMatchingName
                                            }

                                            if (seriesMatch != null) {
                                                this.series = seriesMatch

                                                // The bottom tabs get their listeners only when a
                                                // series matched; on the finish() path this screen
                                                // sets none.
                                                binding.tabBarView.binding.news.setOnClickListener(ButtonClickListener(this, 1))
                                                binding.tabBarView.binding.newsticker.setOnClickListener(ButtonClickListener(this, 2))
                                                binding.tabBarView.binding.bookmarks.setOnClickListener(ButtonClickListener(this, 3))
                                                binding.tabBarView.binding.podcastsIcon.setOnClickListener(ButtonClickListener(this, 4))

                                                // The series is handed over, as the fragment's
                                                // arguments, only if the fragment with this tag
                                                // exists and is a PodcastEpisodesFragment.
                                                val fragment: Fragment? =
                                                    supportFragmentManager.findFragmentByTag("podcast_episodes_fragment")
                                                if (fragment is PodcastEpisodesFragment) {
                                                    // The fragment's arguments are replaced by the
                                                    // bundle that ActionPodcastsToEpisodes builds from
                                                    // the matched series.
                                                    fragment.arguments = ActionPodcastsToEpisodes(this.series).arguments
                                                }
                                            } else {
                                                Logger.e("could not find PodcastSeriesVO in PodcastEpisodesActivity")
                                                // finish() called from onCreate closes the screen
                                                // without it being started or resumed.
                                                finish()
                                            }
                                            // Both the match and the no-match paths return here,
                                            // so only a missing view reaches the throw below.
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Builds a new config on each call from the settings drawer, this activity and the root
     * DrawerLayout; it needs the binding set in onCreate.
     */
    override fun getSettingsConfig(): SettingsConfigVO {
        return SettingsConfigVO(
            binding.settingsView,
            this,
            binding.root
        )
    }

    /**
     * The arguments are positional, in ToolbarConfigVO's parameter order; the title is
     * R.string.podcast_series and the lane type is LaneType.E_PAPER.
     */
    override fun getToolbarConfig(): ToolbarConfigVO {
        return ToolbarConfigVO(
            binding.toolbar,
            binding.root,
            false,
            false,
            false,
            false,
            LaneType.E_PAPER,
            true,
            getString(R.string.podcast_series),
            false,
            false
        )
    }
}
