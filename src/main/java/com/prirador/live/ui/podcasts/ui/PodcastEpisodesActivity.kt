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
import com.prirador.live.ui._common.AudioPlayerView
import com.prirador.live.ui._common.TabBarView
import com.prirador.live.ui._common.ToolbarView
import com.prirador.live.ui.settings.SettingsNavView
import com.prirador.live.util.helper.UIHelper
import b6.PodcastViewModel
import com.google.android.gms.internal.ads.j8_2
import j6.BaseActivity
import o8.ToolbarStyle
import org.koin.android.ext.android.inject
import s7.ButtonClickListener
import ye.Logger

/**
 * Episode list for one series, chosen by the "seriesMatchingName" intent extra. The activity
 * finishes when no series matches.
 */
class PodcastEpisodesActivity : BaseActivity() {
    lateinit var binding: j8_2

    private val viewModel: PodcastViewModel by inject()

    /**
     * Assigned only when a match is found. If the no-match branch runs, series stays unset and
     * reading it throws.
     */
    private lateinit var series: PodcastSeriesVO

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (UIHelper.isDarkModeEnabled(this)) {
            setTheme(R.style.AppTheme_Dark)
        }

        // Same lookup pattern as in the other screens: missingId always holds the ID checked next,
        // and a null result falls through to the throw below.
        val view: View = layoutInflater.inflate(R.layout.activity_podcast_episodes, null, false)
        var missingId = R.id.audioPlayer
        val audioPlayer = ViewBindings.findChildViewById<AudioPlayerView>(view, R.id.audioPlayer)
        if (audioPlayer != null) {
            missingId = R.id.navigationView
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
                                            // the drawer-layout field. The trailing 2 is passed as
                                            // it stands.
                                            binding = j8_2(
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
                                                toolbar,
                                                2
                                            )
                                            setContentView(binding.e as DrawerLayout)
                                            setSupportActionBar(binding.o as ToolbarView)

                                            (binding.i as ImageView).visibility = View.GONE
                                            (binding.n as TabBarView).initTabs()

                                            (binding.o as ToolbarView).binding.backButton.setOnClickListener(ButtonClickListener(this, 0))

                                            // This may be null. In that case only a series whose
                                            // matchingName is also null would match.
                                            val seriesMatchingName = intent.getStringExtra("seriesMatchingName")

                                            // The search uses only the list the view model already
                                            // holds, with no refresh, so an empty list always ends
                                            // in finish(). find returns the first match, so a
                                            // duplicate name resolves to the earliest series in
                                            // the list.
                                            val seriesMatch = viewModel.seriesList.find {
                                                it.matchingName == seriesMatchingName
                                            }

                                            if (seriesMatch != null) {
                                                this.series = seriesMatch

                                                (binding.n as TabBarView).binding.tab1.setOnClickListener(ButtonClickListener(this, 1))
                                                (binding.n as TabBarView).binding.tab2.setOnClickListener(ButtonClickListener(this, 2))
                                                (binding.n as TabBarView).binding.tab3.setOnClickListener(ButtonClickListener(this, 3))
                                                (binding.n as TabBarView).binding.tab4.setOnClickListener(ButtonClickListener(this, 4))

                                                // The series is handed over only if the fragment
                                                // with this tag exists and is a
                                                // PodcastEpisodesFragment. Otherwise it keeps
                                                // whatever series it had.
                                                val fragment: Fragment? =
                                                    supportFragmentManager.findFragmentByTag("podcast_episodes_fragment")
                                                if (fragment is PodcastEpisodesFragment) {
                                                    fragment.series = this.series
                                                }
                                            } else {
                                                Logger.e("could not find PodcastSeriesVO in PodcastEpisodesActivity")
                                                // finish() does not stop onCreate. The return below
                                                // ends it, and the tab listeners stay unset on this
                                                // path.
                                                finish()
                                            }
                                            // Both branches return here, so the throw below is
                                            // reached only when a view lookup failed.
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
     * Both configs read binding, so they are valid only after onCreate has assigned it.
     */
    override fun getSettingsConfig(): SettingsConfigVO {
        return SettingsConfigVO(
            binding.m as SettingsNavView,
            this,
            binding.e as DrawerLayout
        )
    }

    override fun getToolbarConfig(): ToolbarConfigVO {
        return ToolbarConfigVO(
            binding.o as ToolbarView,
            binding.e as DrawerLayout,
            darkModeEnabled = false,
            includeSearchIcon = false,
            includeMenuIcon = false,
            includeBackIcon = false,
            ToolbarStyle.EPAPER,
            hideOrangeBorder = true,
            tabTitle = getString(R.string.podcast_series),
            overrideTabWithCustomLabel = false,
            enableTeasingColors = false
        )
    }
}
