package com.prirador.live.ui.podcasts.ui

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
import com.prirador.live.ui._common.AudioPlayerView
import com.prirador.live.ui._common.TabBarView
import com.prirador.live.ui._common.ToolbarView
import com.prirador.live.ui.settings.SettingsNavView
import com.prirador.live.util.helper.UIHelper
import a6.ResultCallback
import b6.PodcastViewModel
import c6.PodcastActivityBinding
import j6.BaseActivity
import o6.SeriesCallback
import o8.ToolbarStyle
import org.koin.android.ext.android.inject
import r7.PodcastPagerAdapter
import s7.PageChangeListener
import s7.PodcastClickListener
import v6.BackPressCallback
import ye.Logger

/**
 * Podcast overview. It shows a pager of pages plus toolbar tabs, and can optionally open one
 * series named in the intent.
 */
class PodcastActivity : BaseActivity() {
    lateinit var binding: PodcastActivityBinding

    /**
     * Index of the highlighted toolbar tab, from 0 to 2. It is written only by the highlight
     * methods below.
     */
    private var selectedTab = 0
    /**
     * Set when the intent asked for a named series to be opened.
     */
    private var seriesOpened = false

    private val viewModel: PodcastViewModel by inject()

    /**
     * registerForActivityResult must be called before the activity reaches STARTED. As a property
     * initializer it runs at construction, which meets that rule.
     */
    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ResultCallback(this, 2)
    )

    private val backPressCallback = BackPressCallback(this, 6)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (UIHelper.isDarkModeEnabled(this)) {
            setTheme(R.style.AppTheme_Dark)
        }
        val view: View = layoutInflater.inflate(R.layout.activity_podcasts, null, false)
        // Same lookup pattern as in the other screens: missingId tracks the current lookup so the
        // final exception names the view that is absent.
        var missingId = R.id.audioPlayer
        val audioPlayer = ViewBindings.findChildViewById<AudioPlayerView>(view, R.id.audioPlayer)
        if (audioPlayer != null) {
            missingId = R.id.navigationView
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
                                            // activityLayout is passed both as the root and as the
                                            // drawer-layout field.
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
                                            setContentView(binding.getRoot())
                                            setSupportActionBar(binding.toolbar)

                                            binding.tabBarView.initTabs()
                                            binding.pager.adapter = PodcastPagerAdapter(this)

                                            binding.pager.registerOnPageChangeCallback(
                                                PageChangeListener(this)
                                            )

                                            // Keeps up to two pages on each side of the current
                                            // one alive, so switching between nearby pages does
                                            // not recreate them.
                                            binding.pager.offscreenPageLimit = 2

                                            // One PodcastClickListener type serves both bars.
                                            // Bottom tabs use codes 0 to 3 and toolbar tabs use 4
                                            // to 7, so no two views share a code.
                                            binding.tabBarView.binding.tab1.setOnClickListener(PodcastClickListener(this, 0))
                                            binding.tabBarView.binding.tab2.setOnClickListener(PodcastClickListener(this, 1))
                                            binding.tabBarView.binding.tab3.setOnClickListener(PodcastClickListener(this, 2))
                                            binding.tabBarView.binding.tab4.setOnClickListener(PodcastClickListener(this, 3))

                                            binding.toolbar.binding.tabFirst.setOnClickListener(PodcastClickListener(this, 4))
                                            binding.toolbar.binding.tabSecond.setOnClickListener(PodcastClickListener(this, 5))
                                            binding.toolbar.binding.tabThird.setOnClickListener(PodcastClickListener(this, 6))
                                            binding.toolbar.binding.tabFourth.setOnClickListener(PodcastClickListener(this, 7))

                                            // When asked to open a series, the pager always moves
                                            // to page 1, even if no series name follows.
                                            if (intent.getBooleanExtra("openPodcastSeries", false)) {
                                                binding.pager.currentItem = 1
                                                // also open PodcastEpisodeActivity for the specified series
                                                val series = intent.getStringExtra("openPodcastSeriesName") ?: ""
                                                if (series.isNotEmpty()) {
                                                    Logger.d("showing PodcastEpisodeActivity for series $series")
                                                    seriesOpened = true

                                                    val callback = SeriesCallback(8, this, series)

                                                    // The callback is queued before refresh() is called,
                                                    // so it is already pending when the refresh starts.
                                                    viewModel.pendingOpenCallbacks.add(callback)
                                                    viewModel.refresh()
                                                }
                                            }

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
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onResume() {
        super.onResume()
        refreshState()
        binding.settingsView.attachContent(binding.podcastsActivityContentLayout)
        binding.audioPlayer.refresh()
    }

    /**
     * Each highlight method sets exactly one of the first three toolbar tabs and clears the other
     * two. selectedTab stores that tab's index.
     */
    fun highlightFirstTab() {
        selectedTab = 0
        binding.toolbar.binding.tabFirst.setHighlighted(true)
        binding.toolbar.binding.tabSecond.setHighlighted(false)
        binding.toolbar.binding.tabThird.setHighlighted(false)
    }

    fun highlightSecondTab() {
        selectedTab = 1
        binding.toolbar.binding.tabFirst.setHighlighted(false)
        binding.toolbar.binding.tabSecond.setHighlighted(true)
        binding.toolbar.binding.tabThird.setHighlighted(false)
    }

    fun highlightThirdTab() {
        selectedTab = 2
        binding.toolbar.binding.tabFirst.setHighlighted(false)
        binding.toolbar.binding.tabSecond.setHighlighted(false)
        binding.toolbar.binding.tabThird.setHighlighted(true)
    }

    override fun getSettingsConfig(): SettingsConfigVO {
        return SettingsConfigVO(
            binding.settingsView,
            this,
            binding.getRoot()
        )
    }

    override fun getToolbarConfig(): ToolbarConfigVO {
        return ToolbarConfigVO(
            binding.toolbar,
            binding.getRoot(),
            darkModeEnabled = false,
            includeSearchIcon = false,
            includeMenuIcon = true,
            includeBackIcon = false,
            ToolbarStyle.EPAPER,
            hideOrangeBorder = false,
            tabTitle = getString(R.string.tab_bar_label_podcasts),
            overrideTabWithCustomLabel = true,
            enableTeasingColors = false
        )
    }
}
