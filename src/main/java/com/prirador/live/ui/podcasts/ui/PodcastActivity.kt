/*
 * Shows the podcast screen: a pager of podcast pages inside a drawer layout, with the bottom tab
 * bar and a toolbar whose tabs follow and drive the pager. onCreate looks up each required child
 * view in turn and throws with the missing view's resource name if any lookup fails. Otherwise it
 * builds the binding and then sets the adapter, the page-change highlighting and every click
 * listener. Page selection calls the highlight methods, which keep selectedTab and the three
 * toolbar tab highlights in step. On a fresh launch with the open-series extra, the pager jumps to
 * page 1. If a series name is also given, a repository success callback starts
 * PodcastEpisodesActivity once with that name.
 */
package com.prirador.live.ui.podcasts.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationView
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.data.models.helpscout.ToolbarConfigVO
import com.prirador.live.ui._common.TabBarView
import com.prirador.live.ui._common.ToolbarView
import com.prirador.live.ui.audio.AudioPlayerView
import com.prirador.live.ui.settings.SettingsNavView
import com.prirador.live.util.helper.UIHelper
import app.repository.PodcastRepository
import base.BaseActivity
import databinding.PodcastActivityBinding
import logging.Logger
import navigation.BackPressedCallback
import org.koin.android.ext.android.inject
import podcast.ui.PodcastsPagerAdapter
import util.LaneType

class PodcastActivity : BaseActivity() {
    /**
     * Assigned only on onCreate's success path; the page callback, the highlight methods and the
     * config getters all read it, so they need onCreate to have completed.
     */
    lateinit var binding: PodcastActivityBinding

    /**
     * Index of the toolbar tab last highlighted, 0 to 2; written only by the three highlight
     * methods.
     */
    private var selectedTab = 0
    /**
     * Set when the intent asked for a named series to be opened; cleared once it is opened.
     */
    private var seriesOpened = false

    /**
     * Koin resolves the repository lazily, on first use when onCreate handles a series name from
     * the intent.
     */
    private val podcastRepository: PodcastRepository by inject()

    /**
     * Registered as a field initialiser, so registration happens before the activity is started,
     * as the activity-result API requires; each result goes to loginViewModel.handleLogoutResult.
     */
    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        { loginViewModel.handleLogoutResult(it) }
    )

    /**
     * Registered with the back-press dispatcher at the end of onCreate's success path, with this
     * activity as lifecycle owner.
     */
    private val backPressCallback = BackPressedCallback(this, 6)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Switched before inflation so the inflated views resolve their attributes from the dark
        // theme.
        if (UIHelper.isDarkModeEnabled(this)) {
            setTheme(R.style.AppTheme_Dark)
        }
        val view: View = layoutInflater.inflate(R.layout.activity_podcasts, null, false)
        // missingId always holds the ID of the view about to be looked up; the first null lookup
        // leaves the nested ifs with it still set, so a missing pager leaves R.id.podcastViewPager
        // for the exception message.
        var missingId = R.id.audioPlayer
        val audioPlayer = ViewBindings.findChildViewById<AudioPlayerView>(view, R.id.audioPlayer)
        if (audioPlayer != null) {
            missingId = R.id.navigationView
            // The navigation view is checked for presence only and is not stored in the binding.
            if (ViewBindings.findChildViewById<NavigationView>(view, R.id.navigationView) != null) {
                missingId = R.id.notificationContainer
                val notificationContainer =
                    ViewBindings.findChildViewById<RelativeLayout>(view, R.id.notificationContainer)
                if (notificationContainer != null) {
                    missingId = R.id.placeholderBackground
                    val placeholderBackground =
                        ViewBindings.findChildViewById<ImageView>(view, R.id.placeholderBackground)
                    if (placeholderBackground != null) {
                        missingId = R.id.podcastViewPager
                        val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.podcastViewPager)
                        if (pager != null) {
                            missingId = R.id.podcastsActivityContentLayout
                            val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(
                                view,
                                R.id.podcastsActivityContentLayout
                            )
                            if (contentLayout != null) {
                                // Throws ClassCastException if the inflated root is not a
                                // DrawerLayout; the same object is passed below both as the root
                                // and as a later field.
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
                                            binding = PodcastActivityBinding(
                                                activityLayout,
                                                audioPlayer,
                                                notificationContainer,
                                                placeholderBackground,
                                                pager,
                                                contentLayout,
                                                activityLayout,
                                                settingsView,
                                                tabBarView,
                                                toolbar
                                            )
                                            // The checked root becomes the content view before the
                                            // toolbar view is made the support action bar.
                                            setContentView(binding.getRoot())
                                            setSupportActionBar(binding.toolbar)

                                            binding.tabBarView.showPodcastsActive()
                                            binding.pager.adapter = PodcastsPagerAdapter(this)

                                            // The selected page highlights its toolbar tab.
                                            binding.pager.registerOnPageChangeCallback(
                                                object : ViewPager2.OnPageChangeCallback() {
                                                    override fun onPageSelected(position: Int) {
                                                        // Any position outside 0 to 2 matches no branch, so
                                                        // the toolbar highlights stay as they were.
                                                        when (position) {
                                                            0 -> highlightFirstTab()
                                                            1 -> highlightSecondTab()
                                                            2 -> highlightThirdTab()
                                                        }
                                                    }
                                                }
                                            )

                                            // ViewPager2 keeps up to two pages on each side of the
                                            // current one, so with page 1 showing, pages 0, 2 and
                                            // 3 stay created if the adapter has them.
                                            binding.pager.offscreenPageLimit = 2

                                            // Bottom tabs have the main screen show their tab;
                                            // toolbar tabs turn the pager to their page.
                                            binding.tabBarView.binding.news.setOnClickListener(ButtonClickListener(this, 1))
                                            binding.tabBarView.binding.newsticker.setOnClickListener(ButtonClickListener(this, 2))
                                            binding.tabBarView.binding.bookmarks.setOnClickListener(ButtonClickListener(this, 3))
                                            binding.tabBarView.binding.podcastsIcon.setOnClickListener(ButtonClickListener(this, 4))

                                            // Setting currentItem scrolls the pager smoothly, and
                                            // the page-change callback above then updates the
                                            // highlights for pages 0 to 2.
                                            binding.toolbar.binding.tabFirst.setOnClickListener { binding.pager.currentItem = 0 }
                                            binding.toolbar.binding.tabSecond.setOnClickListener { binding.pager.currentItem = 1 }
                                            binding.toolbar.binding.tabThird.setOnClickListener { binding.pager.currentItem = 2 }
                                            binding.toolbar.binding.tabFourth.setOnClickListener { binding.pager.currentItem = 3 }

                                            // When asked to open a series, the pager always moves
                                            // to page 1, even if no series name follows; the jump is not
                                            // animated, as the pager is not laid out yet (a smooth
                                            // scroll then stops part way).
                                            if (savedInstanceState == null && intent.getBooleanExtra("openPodcastSeries", false)) {
                                                binding.pager.setCurrentItem(1, false)
                                                // also open PodcastEpisodeActivity for the specified series
                                                val series = intent.getStringExtra("openPodcastSeriesName") ?: ""
                                                if (series.isNotEmpty()) {
                                                    Logger.d("showing PodcastEpisodeActivity for series $series")
                                                    // Set before the callback is queued, since the
                                                    // callback opens the series only while this flag is
                                                    // true.
                                                    seriesOpened = true

                                                    // Opens the series once, after the next
                                                    // successful fetch; later fetches find
                                                    // seriesOpened cleared.
                                                    val callback = {
                                                        if (seriesOpened) {
                                                            seriesOpened = false
                                                            // The extra key "seriesMatchingName" is the one
                                                            // PodcastEpisodesActivity reads to find the series
                                                            // in the repository's list.
                                                            startActivity(
                                                                Intent(this, PodcastEpisodesActivity::class.java)
                                                                    .putExtra("seriesMatchingName", series)
                                                            )
                                                        }
                                                    }

                                                    // The callback is queued before the fetch is started,
                                                    // so it is already pending when the fetch starts.
                                                    podcastRepository.onSuccessCallbacks.add(callback)
                                                    podcastRepository.fetchPodcastData()
                                                }
                                            }

                                            // Reached only when every view was found; the back
                                            // callback is tied to this activity's lifecycle.
                                            onBackPressedDispatcher.addCallback(this, backPressCallback)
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
        // Reached on the first null lookup; the message names that view's resource.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onPause() {
        super.onPause()
        // Set in onPause, so the fade animations replace the default one for the transition
        // leaving this screen.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onResume() {
        super.onResume()
        // The base activity's onStart applies the toolbar state and hands the settings view its
        // config; the audio player follows the player by itself while attached.
    }

    /**
     * Exactly one of the three toolbar tabs ends up highlighted; here it is the first, and
     * selectedTab becomes 0, as when the pager selects page 0.
     */
    fun highlightFirstTab() {
        selectedTab = 0
        binding.toolbar.binding.tabFirst.highlighted = true
        binding.toolbar.binding.tabSecond.highlighted = false
        binding.toolbar.binding.tabThird.highlighted = false
    }

    /**
     * Same pattern for page 1: only the second tab is highlighted and selectedTab becomes 1.
     */
    fun highlightSecondTab() {
        selectedTab = 1
        binding.toolbar.binding.tabFirst.highlighted = false
        binding.toolbar.binding.tabSecond.highlighted = true
        binding.toolbar.binding.tabThird.highlighted = false
    }

    /**
     * Same pattern for page 2: only the third tab is highlighted and selectedTab becomes 2.
     */
    fun highlightThirdTab() {
        selectedTab = 2
        binding.toolbar.binding.tabFirst.highlighted = false
        binding.toolbar.binding.tabSecond.highlighted = false
        binding.toolbar.binding.tabThird.highlighted = true
    }

    /**
     * Returns a new config on each call, with the settings drawer, this activity and the binding's
     * root DrawerLayout.
     */
    override fun getSettingsConfig(): SettingsConfigVO {
        return SettingsConfigVO(
            binding.settingsView,
            this,
            binding.getRoot()
        )
    }

    /**
     * The arguments are positional, in ToolbarConfigVO's parameter order; the title comes from
     * R.string.tab_bar_label_podcasts and the lane type is LaneType.E_PAPER.
     */
    override fun getToolbarConfig(): ToolbarConfigVO {
        return ToolbarConfigVO(
            binding.toolbar,
            binding.getRoot(),
            false,
            false,
            true,
            false,
            LaneType.E_PAPER,
            false,
            getString(R.string.tab_bar_label_podcasts),
            true,
            false
        )
    }
}
