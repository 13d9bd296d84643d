/*
 * Hosts the bookmarks screen: a drawer layout holding toolbar, tab bar, settings drawer, audio
 * player and a navigation host. onCreate applies the theme, inflates and checks the layout, marks
 * the bookmarks tab active, then wires the tab icons and the toolbar settings button, sending the
 * bookmarks icon and settings button to the BookmarksFragment found in the nav host. onResume
 * refreshes settings state and the audio player, and the two config overrides report this screen's
 * settings view, drawer and toolbar setup.
 */
package com.prirador.live.ui.bookmarks.ui

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsFacade
import base.BaseActivity
import com.google.android.material.navigation.NavigationView
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.data.models.helpscout.ToolbarConfigVO
import com.prirador.live.ui.audio.AudioPlayerView
import com.prirador.live.ui._common.TabBarView
import com.prirador.live.ui._common.ToolbarView
import com.prirador.live.ui.settings.SettingsNavView
import com.prirador.live.util.helper.UIHelper
import databinding.BookmarksBinding
import injection.InjectionInitializer
import listener.ActivityClickListener
import listener.FragmentClickListener
import navigation.BackPressedCallback
import org.koin.android.ext.android.inject
import settings.SettingsViewModel
import util.LaneType

class BookmarksActivity : BaseActivity() {

    private lateinit var binding: BookmarksBinding

    /**
     * With SYNCHRONIZED the initializer runs once, on first access to value, under a lock.
     */
    val lazyDependency: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, InjectionInitializer(this, 18))

    private val backCallback = BackPressedCallback(this, 1)

    /**
     * Resolved through Koin lazily, on first use in onResume.
     */
    private val settingsViewModel: SettingsViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before the layout is inflated, so inflated views pick up the dark theme's
        // attributes.
        if (UIHelper.isDarkModeEnabled(this)) {
            setTheme(R.style.AppTheme_Dark)
        }

        val view = layoutInflater.inflate(R.layout.activity_bookmarks, null, false)

        // Every child view is required; a missing one fails with its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val audioPlayer = ViewBindings.findChildViewById<AudioPlayerView>(view, R.id.audioPlayer)
            ?: throw missingView(R.id.audioPlayer)
        // The layout's root must be a DrawerLayout; any other root fails this cast with
        // ClassCastException.
        val bookmarkActivityLayout = view as DrawerLayout
        val bookmarkContentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.bookmarkContentLayout)
            ?: throw missingView(R.id.bookmarkContentLayout)
        // Only checked for presence; the navigation view is not kept in the binding.
        ViewBindings.findChildViewById<NavigationView>(view, R.id.navigationView)
            ?: throw missingView(R.id.navigationView)
        val notificationContainer = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.notificationContainer)
            ?: throw missingView(R.id.notificationContainer)
        val settingsView = ViewBindings.findChildViewById<SettingsNavView>(view, R.id.settingsView)
            ?: throw missingView(R.id.settingsView)
        val tabBarView = ViewBindings.findChildViewById<TabBarView>(view, R.id.tabBarView)
            ?: throw missingView(R.id.tabBarView)
        val toolbar = ViewBindings.findChildViewById<ToolbarView>(view, R.id.toolbar)
            ?: throw missingView(R.id.toolbar)

        // The drawer root is passed twice, as the binding root and as the bookmarkActivityLayout
        // field.
        binding = BookmarksBinding(
            bookmarkActivityLayout, audioPlayer, bookmarkActivityLayout, bookmarkContentLayout,
            notificationContainer, settingsView, tabBarView, toolbar
        )

        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        // Same steps as TabBarView's show…Active methods, done here for the bookmarks tab with the
        // analytics tag merkliste.
        val tabBar = binding.tabBarView
        tabBar.resetTabs()
        val context = tabBar.context
        AnalyticsFacade.trackTabOpened(context, "merkliste")
        tabBar.binding.bookmarks.setImageResource(R.drawable.ic_tab_bar_bookmarks_active)
        tabBar.binding.bookmarksLabel.apply {
            setTextColor(tabBar.activeColor!!)
            typeface = ResourcesCompat.getFont(tabBar.context, R.font.classic_grotesque_pro_smbd)
        }

        // The layout's NavHostFragment starts on the bookmarks; its pending start transaction runs first.
        val navHost = supportFragmentManager.findFragmentById(R.id.bookmarkFragment)!!
        navHost.childFragmentManager.executePendingTransactions()
        // Throws ClassCastException if the primary navigation fragment is missing or not a
        // BookmarksFragment.
        val bookmarksFragment = navHost.childFragmentManager.primaryNavigationFragment as BookmarksFragment

        // TabBarView forwards label clicks to these icons, so each listener also handles taps on
        // its label; only the bookmarks icon goes to the fragment.
        binding.tabBarView.binding.news.setOnClickListener(
            ActivityClickListener(this, 0)
        )
        binding.tabBarView.binding.newsticker.setOnClickListener(
            ActivityClickListener(this, 1)
        )
        binding.tabBarView.binding.bookmarks.setOnClickListener(
            FragmentClickListener(bookmarksFragment, 0)
        )
        binding.tabBarView.binding.podcastsIcon.setOnClickListener(
            ActivityClickListener(this, 3)
        )
        binding.toolbar.binding.settings.setOnClickListener { bookmarksFragment.openSideMenuView() }

        // With this activity as lifecycle owner, the callback is active only while started and is
        // removed on destroy.
        onBackPressedDispatcher.addCallback(this, backCallback)

        followDrawerState(binding.bookmarkActivityLayout)
    }

    override fun onPause() {
        super.onPause()
        // Sets fade in and fade out for the transition pending as this activity pauses.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onResume() {
        super.onResume()
        settingsViewModel.refreshSettingsState(this)
        // Reattached on every resume, together with the settings and player refresh.
        binding.settingsView.setParentInformation(getSettingsConfig())
        binding.audioPlayer.refresh()
    }

    override fun getSettingsConfig() = SettingsConfigVO(
        binding.settingsView,
        this,
        binding.bookmarkActivityLayout
    )

    /**
     * Uses the E_PAPER lane and the bookmarks toolbar label, with the spacer shown.
     */
    override fun getToolbarConfig() = ToolbarConfigVO(
        binding.toolbar,
        binding.bookmarkActivityLayout,
        false,
        false,
        true,
        false,
        LaneType.E_PAPER,
        false,
        getString(R.string.toolbar_label_bookmarks),
        showSpacer = true
    )

    fun getTabBar(): TabBarView = binding.tabBarView
}
