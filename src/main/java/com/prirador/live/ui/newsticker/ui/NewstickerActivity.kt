/*
 * Shows the newsticker screen. onCreate inflates a drawer layout by hand and looks up each
 * required child view in turn. If every view is found, it builds the binding and marks the
 * newsticker tab active in the bottom tab bar, then wires the four tab clicks and the back
 * callback. If any view is missing, it throws with that view's resource name. binding is assigned
 * only on that success path, and every later member reads it. Each resume refreshes the settings
 * state, gives the settings drawer a new config and refreshes the audio player.
 */
package com.prirador.live.ui.newsticker.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.navigation.NavigationView
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.data.models.helpscout.ToolbarConfigVO
import com.prirador.live.ui.audio.AudioPlayerView
import com.prirador.live.ui._common.TabBarView
import com.prirador.live.ui._common.ToolbarView
import com.prirador.live.ui.settings.SettingsNavView
import com.prirador.live.util.helper.UIHelper
import app.analytics.AnalyticsFacade
import base.BaseActivity
import databinding.ActivityNewstickerBinding
import databinding.TabBarBinding
import listener.ActivityClickListener
import navigation.BackPressedCallback
import org.koin.android.ext.android.inject
import settings.SettingsViewModel
import util.LaneType

class NewstickerActivity : BaseActivity() {
    /**
     * Assigned only when every lookup in onCreate succeeds; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityNewstickerBinding

    /**
     * Created as a field and registered with the back-press dispatcher near the end of onCreate's
     * success path.
     */
    private val backPressCallback = BackPressedCallback(this, 5)

    /**
     * Koin resolves the view model lazily, on first access, which here is the first onResume.
     */
    private val settingsViewModel: SettingsViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is switched before the layout is inflated, so the inflated views take their
        // attributes from the dark theme.
        if (UIHelper.isDarkModeEnabled(this)) {
            setTheme(R.style.AppTheme_Dark)
        }
        // Inflated with no parent and not attached; setContentView attaches the root only after
        // all children have been checked.
        val view: View = layoutInflater.inflate(R.layout.activity_newsticker, null, false)
        // missingId is moved to each view's ID just before that view is looked up, so a null
        // lookup leaves it naming that view; for example, if the tab bar is absent, missingId
        // stays R.id.tabBarView and the exception below reports its resource name.
        var missingId = R.id.audioPlayer
        val audioPlayer = ViewBindings.findChildViewById<AudioPlayerView>(view, R.id.audioPlayer)
        if (audioPlayer != null) {
            missingId = R.id.navigationView
            // The navigation view is only checked for presence; it is not passed to the binding.
            if (ViewBindings.findChildViewById<NavigationView>(view, R.id.navigationView) != null) {
                // Throws ClassCastException if the layout's root is not a DrawerLayout, before any
                // further lookup runs.
                val activityLayout = view as DrawerLayout
                missingId = R.id.newstickerContentLayout
                val contentLayout =
                    ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.newstickerContentLayout)
                if (contentLayout != null) {
                    missingId = R.id.notificationContainer
                    val notificationContainer =
                        ViewBindings.findChildViewById<RelativeLayout>(view, R.id.notificationContainer)
                    if (notificationContainer != null) {
                        missingId = R.id.settingsView
                        val settingsView = ViewBindings.findChildViewById<SettingsNavView>(view, R.id.settingsView)
                        if (settingsView != null) {
                            missingId = R.id.tabBarView
                            val tabBarView = ViewBindings.findChildViewById<TabBarView>(view, R.id.tabBarView)
                            if (tabBarView != null) {
                                missingId = R.id.toolbar
                                val toolbar = ViewBindings.findChildViewById<ToolbarView>(view, R.id.toolbar)
                                if (toolbar != null) {
                                    // activityLayout goes in twice: once as the root and once as
                                    // the drawer-layout field.
                                    binding = ActivityNewstickerBinding(
                                        activityLayout,
                                        audioPlayer,
                                        activityLayout,
                                        contentLayout,
                                        notificationContainer,
                                        settingsView,
                                        tabBarView,
                                        toolbar
                                    )
                                    // The DrawerLayout root becomes the content view, and the
                                    // custom toolbar view is then installed as the support action
                                    // bar.
                                    setContentView(binding.getRoot())
                                    setSupportActionBar(binding.toolbar)

                                    val tabBar = binding.tabBarView
                                    // Runs before the active styling below, which is then applied
                                    // to the newsticker tab alone.
                                    tabBar.resetTabs()

                                    // mark the newsticker tab as active and track the navigation
                                    val context: Context = tabBar.context
                                    // The event is sent only while tracking is enabled.
                                    AnalyticsFacade.trackTabOpened(context, "newsticker")
                                    // The newsticker tab (click index 1 below): its icon, text
                                    // colour and font are switched to the active style.
                                    val tabBinding: TabBarBinding = tabBar.binding
                                    tabBinding.newsticker.setImageResource(R.drawable.ic_tab_bar_newsticker_active)
                                    // activeColor must be non-null by this point, because `!!`
                                    // throws NullPointerException otherwise.
                                    val activeColor: Int = tabBar.activeColor!!
                                    val label: TextView = tabBinding.newstickerLabel
                                    label.setTextColor(activeColor)
                                    label.typeface =
                                        ResourcesCompat.getFont(tabBar.context, R.font.classic_grotesque_pro_smbd)

                                    // Click indices 0 to 3 follow the four tabs in order.
                                    binding.tabBarView.binding.news.setOnClickListener(ActivityClickListener(this, 0))
                                    binding.tabBarView.binding.newsticker.setOnClickListener(ActivityClickListener(this, 1))
                                    binding.tabBarView.binding.bookmarks.setOnClickListener(ActivityClickListener(this, 2))
                                    binding.tabBarView.binding.podcastsIcon.setOnClickListener(ActivityClickListener(this, 3))

                                    // Registered with this activity as lifecycle owner, so the
                                    // dispatcher drops the callback when the activity is
                                    // destroyed.
                                    onBackPressedDispatcher.addCallback(this, backPressCallback)

                                    // Called last on the success path, once the binding and its
                                    // drawer exist.
                                    followDrawerState(activityLayout)
                                    // Returning here skips the throw; any failed lookup instead
                                    // falls out of the nested ifs and reaches it.
                                    return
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
        // Set in onPause, so the fade in and fade out replace the default animation of the
        // transition that takes this screen out of view.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * This is repeated on every resume, not only in onCreate, so changes made on other screens
     * show up here. The settings drawer is handed this screen again each time.
     */
    override fun onResume() {
        super.onResume()
        // The view model's state is refreshed before the drawer receives its new config.
        settingsViewModel.refreshSettingsState(this)
        binding.settingsView.setParentInformation(getSettingsConfig())
        binding.audioPlayer.refresh()
    }

    /**
     * Bundles the settings drawer, this activity and the drawer-layout field, which by the
     * constructor call in onCreate is the same DrawerLayout as the root.
     */
    override fun getSettingsConfig(): SettingsConfigVO {
        return SettingsConfigVO(
            binding.settingsView,
            this,
            binding.newstickerActivityLayout
        )
    }

    /**
     * A new config on each call: a fixed title from R.string.toolbar_label_newsticker, the lane
     * type LaneType.E_PAPER, and showSettings as the only flag set to true.
     */
    override fun getToolbarConfig(): ToolbarConfigVO {
        return ToolbarConfigVO(
            binding.toolbar,
            binding.newstickerActivityLayout,
            showLogo = false,
            showRessortSlider = false,
            showSettings = true,
            showSearch = false,
            LaneType.E_PAPER,
            showBackButton = false,
            customTitle = getString(R.string.toolbar_label_newsticker),
            showSpacer = false
        )
    }

    /**
     * Returns the tab bar from the binding; like the binding, it is only valid after onCreate
     * succeeded.
     */
    fun getTabBar(): TabBarView {
        return binding.tabBarView;
    }
}
