/*
 * Hosts the e-paper screen: a drawer layout whose fragment container shows either the all-editions
 * list or the my-editions list, picked by two tab buttons. onCreate builds the view binding by
 * hand, chooses the first tab from network availability (or from the restored fragment), and wires
 * the tab listeners. currentTab is the shared state that the tab listeners and the back callback
 * read to decide between switching, scrolling or finishing. The style methods only repaint the tab
 * bar, so they are called next to every currentTab change. Public methods let other code show,
 * hide and wire the toolbar's bin action and show info messages.
 */
package com.prirador.live.ui.epaper.ui

import app.paywall.access.AccessResult
import app.paywall.access.ContentType
import app.paywall.access.PaywallAccessViewModel
import app.analytics.AnalyticsFacade
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import audioplayer.AudioPlayerViewModel
import ui.base.DrawerActivity
import com.google.android.material.navigation.NavigationView
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.ui._common.ToolbarView
import com.prirador.live.ui.audio.AudioPlayerView
import com.prirador.live.ui.settings.SettingsNavView
import com.prirador.live.util.extensions.applyEdgeToEdge
import com.prirador.shared.utils.NetworkHelper
import model.EditionFormat
import util.LaneType
import model.MessageSeverity
import databinding.ActivityEpaperBinding
import dialog.DialogType
import dialog.DialogViewModel
import app.epaper.ui.EPaperAllEditionsFragment
import app.epaper.ui.EPaperMyEditionsFragment
import app.metering.ui.MotionController
import app.metering.ui.TabContainerProvider
import org.koin.android.ext.android.inject
import paywall.PaywallFragment
import paywall.PaywallViewModel
import publication.PublicationType
import app.toolbar.ToolbarConfig

/**
 * Serves as TabContainerProvider by handing out the same notification controller and container
 * that the activity uses for its own info messages.
 */
class EPaperActivity : DrawerActivity(), TabContainerProvider {

    /**
     * Koin's inject() resolves each of these lazily, on first access rather than at construction.
     */
    private val accessChecker: PaywallAccessViewModel by inject()
    private val notificationPresenter: MotionController by inject()
    private val subscriptionDispatcher: DialogViewModel by inject()
    private val sessionController: PaywallViewModel by inject()
    private val readingTracker: AudioPlayerViewModel by inject()
    /**
     * Assigned in onCreate before any listener is set; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityEpaperBinding
    /**
     * Read only when getContentBinding builds a config, as showDelete; setToolbarActive changes
     * the flag without rebuilding the toolbar.
     */
    private var toolbarActive = false

    // 1 = all editions tab, 2 = my editions tab
    var currentTab = 1

    /**
     * Back closes an open drawer first. Online on the my editions tab it pops the back stack,
     * restyles, then clicks all editions, which switches currentTab to 1 and commits a new all
     * editions fragment.
     * Otherwise the activity finishes.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            when {
                // The drawer check comes first, so back never switches tabs or finishes while the
                // drawer is visible.
                binding.rootView.isDrawerVisible(Gravity.START) -> settingsStore.setNavDrawerOpened(false)
                // Offline on tab 2 falls through to finish(), since the all-editions click would
                // only show the no-network message.
                currentTab == 2 && NetworkHelper.isNetworkAvailable(this@EPaperActivity) -> {
                    supportFragmentManager.popBackStack()
                    styleAllEditionsSelected()
                    binding.ePaperAllEditionsButton.performClick()
                }

                else -> finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent, so the root's own layout params are not applied until
        // setContentView.
        val root = layoutInflater.inflate(R.layout.activity_epaper, null, false)

        // Always throws, naming the resource; the "?: return" form below only satisfies typing, as
        // the call never returns normally.
        fun reportMissingView(id: Int) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }

        ViewBindings.findChildViewById<AudioPlayerView>(root, R.id.audioPlayer)
        // The layout root must be a DrawerLayout, or this cast throws ClassCastException.
        val rootLayout = root as DrawerLayout
        val allEditionsButton = ViewBindings.findChildViewById<ImageView>(root, R.id.ePaperAllEditionsButton)
            ?: return reportMissingView(R.id.ePaperAllEditionsButton)
        val allEditionsLabel = ViewBindings.findChildViewById<TextView>(root, R.id.ePaperAllEditionsLabel)
            ?: return reportMissingView(R.id.ePaperAllEditionsLabel)
        val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.ePaperContentLayout)
            ?: return reportMissingView(R.id.ePaperContentLayout)
        val fragmentContainer = ViewBindings.findChildViewById<FrameLayout>(root, R.id.ePaperFragmentContainer)
            ?: return reportMissingView(R.id.ePaperFragmentContainer)
        val myEditionsButton = ViewBindings.findChildViewById<ImageView>(root, R.id.ePaperMyEditionsButton)
            ?: return reportMissingView(R.id.ePaperMyEditionsButton)
        val myEditionsLabel = ViewBindings.findChildViewById<TextView>(root, R.id.ePaperMyEditionsLabel)
            ?: return reportMissingView(R.id.ePaperMyEditionsLabel)
        val navigationBar = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.ePaperNavigationBar)
            ?: return reportMissingView(R.id.ePaperNavigationBar)
        val navigationView = ViewBindings.findChildViewById<NavigationView>(root, R.id.navigationView)
            ?: return reportMissingView(R.id.navigationView)
        val notificationContainer = ViewBindings.findChildViewById<RelativeLayout>(root, R.id.notificationContainer)
            ?: return reportMissingView(R.id.notificationContainer)
        val settingsView = ViewBindings.findChildViewById<SettingsNavView>(root, R.id.settingsView)
            ?: return reportMissingView(R.id.settingsView)
        val toolbarView = ViewBindings.findChildViewById<ToolbarView>(root, R.id.toolbar)
            ?: return reportMissingView(R.id.toolbar)

        // The root is passed twice, serving both as rootView and as drawerLayout, so the back
        // callback and getSettingsConfig work on the same view.
        binding = ActivityEpaperBinding(
            rootLayout,
            rootLayout,
            allEditionsButton,
            allEditionsLabel,
            contentLayout,
            fragmentContainer,
            myEditionsButton,
            myEditionsLabel,
            navigationBar,
            navigationView,
            notificationContainer,
            settingsView,
            toolbarView
        )
        setDrawerLayout(rootLayout)
        setContentView(binding.rootView)

        setSupportActionBar(binding.toolbar)

        // Top insets pad the content and the nav drawer; the tab bar below gets the bottom inset.
        binding.ePaperContentLayout.applyEdgeToEdge(this, applyTop = true)
        binding.navigationView.applyEdgeToEdge(this, applyTop = true)
        binding.ePaperNavigationBar.applyEdgeToEdge(this, applyBottom = true)

        // This fragment is built and the tabs styled even on recreation, where it is then dropped.
        // Example: offline rotation with an all-editions fragment restored sets currentTab to 2
        // and shows the message, then the restore branch resets currentTab to 1.
        val fragment: Fragment = if (NetworkHelper.isNetworkAvailable(this)) {
            EPaperAllEditionsFragment().also { styleAllEditionsSelected() }
        } else {
            currentTab = 2
            EPaperMyEditionsFragment().also {
                styleMyEditionsSelected()
                notificationPresenter.show(
                    binding.notificationContainer,
                    MessageSeverity.INFO,
                    MotionController.Duration.LENGTH_LONG,
                    resources.getString(R.string.ePaper_network_not_found_headline),
                    resources.getString(R.string.ePaper_network_not_found_detail)
                )
            }
        }
        // Only a fresh start adds a fragment; after recreation the fragment manager restores the
        // old one, and adding again would stack a second fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.ePaperFragmentContainer, fragment)
                // Allows the commit even after state is saved, at the cost of losing it if state
                // is then restored.
                commitAllowingStateLoss()
            }
        } else if (supportFragmentManager.findFragmentById(R.id.ePaperFragmentContainer) is EPaperMyEditionsFragment) {
            currentTab = 2
            styleMyEditionsSelected()
        } else {
            currentTab = 1
            styleAllEditionsSelected()
        }

        binding.ePaperAllEditionsButton.setOnClickListener {
            // Network is checked in each branch. Example: online on tab 2 replaces the fragment;
            // online on tab 1 scrolls to the top; offline shows the message whatever the tab.
            if (NetworkHelper.isNetworkAvailable(this) && currentTab != 1) {
                currentTab = 1
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.ePaperFragmentContainer, EPaperAllEditionsFragment())
                    // Each switch adds a back-stack entry, which the back callback pops.
                    addToBackStack(null)
                    commitAllowingStateLoss()
                }
                styleAllEditionsSelected()
            } else if (NetworkHelper.isNetworkAvailable(this) && currentTab == 1) {
                // Tapping the active tab again scrolls the edition list back to the top
                val currentFragment =
                    supportFragmentManager.findFragmentById(R.id.ePaperFragmentContainer) as? EPaperAllEditionsFragment
                // Does nothing if the container holds another fragment or its binding chain yields
                // null.
                currentFragment?.getBinding?.recyclerView?.smoothScrollToPosition(0)
            } else if (!NetworkHelper.isNetworkAvailable(this)) {
                notificationPresenter.show(
                    binding.notificationContainer,
                    MessageSeverity.INFO,
                    MotionController.Duration.LENGTH_LONG,
                    resources.getString(R.string.ePaper_network_not_found_headline),
                    resources.getString(R.string.ePaper_network_not_found_detail)
                )
            }
        }

        binding.ePaperMyEditionsButton.setOnClickListener {
            // Gated by access, not network, so this tab can be opened offline; results other than
            // the two handled are ignored.
            when (accessChecker.checkAccess(contentType = ContentType.EPAPER)) {
                AccessResult.AUTHORIZED -> {
                    // Tapping the active my-editions tab does nothing, unlike the all-editions
                    // tab.
                    if (currentTab != 2) {
                        currentTab = 2
                        supportFragmentManager.beginTransaction().apply {
                            replace(R.id.ePaperFragmentContainer, EPaperMyEditionsFragment())
                            addToBackStack(null)
                            commitAllowingStateLoss()
                        }
                        styleMyEditionsSelected()
                    }
                }

                AccessResult.UNAUTHORIZED -> {
                    // Unauthorized users get the paywall dialog with default launch arguments
                    // instead of a tab switch.
                    subscriptionDispatcher.showDialog(DialogType.PaywallDialog(PaywallFragment.LaunchArgs()))
                }

                else -> Unit
            }
        }

        // Labels delegate to their buttons so both share one click logic.
        binding.ePaperAllEditionsLabel.setOnClickListener {
            binding.ePaperAllEditionsButton.performClick()
        }

        binding.ePaperMyEditionsLabel.setOnClickListener {
            binding.ePaperMyEditionsButton.performClick()
        }
    }

    override fun onPause() {
        super.onPause()
        // Removed here and re-added in onResume, so the callback is registered once and only while
        // the activity is resumed.
        backPressedCallback.remove()
        // Applies fade animations to the pending transition away from this screen.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the main page and analytics mode are set back to e-paper after
        // returning from another screen.
        repository.setMainPage(EditionFormat.EPAPER)
        AnalyticsFacade.mode = PublicationType.EPAPER
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        readingTracker.updateState()
    }

    /**
     * Active tab gets the active icon, orange text and semibold font; the other tab gets the plain
     * icon, shade colour and book font. currentTab is not touched here.
     */
    fun styleAllEditionsSelected() {
        binding.ePaperAllEditionsButton.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.ic_epaper_all_editions_active)
        )
        binding.ePaperAllEditionsLabel.setTextColor(ContextCompat.getColor(this, R.color.hb_orange))
        binding.ePaperAllEditionsLabel.setTypeface(ResourcesCompat.getFont(this, R.font.classic_grotesque_pro_smbd))

        binding.ePaperMyEditionsButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_epaper_my_editions))
        binding.ePaperMyEditionsLabel.setTextColor(ContextCompat.getColor(this, R.color.shade))
        binding.ePaperMyEditionsLabel.setTypeface(ResourcesCompat.getFont(this, R.font.classic_grotesque_pro_book))
    }

    private fun styleMyEditionsSelected() {
        binding.ePaperAllEditionsButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_epaper_all_editions))
        binding.ePaperAllEditionsLabel.setTextColor(ContextCompat.getColor(this, R.color.shade))
        binding.ePaperAllEditionsLabel.setTypeface(ResourcesCompat.getFont(this, R.font.classic_grotesque_pro_book))

        binding.ePaperMyEditionsButton.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.ic_epaper_my_editions_active)
        )
        binding.ePaperMyEditionsLabel.setTextColor(ContextCompat.getColor(this, R.color.hb_orange))
        binding.ePaperMyEditionsLabel.setTypeface(ResourcesCompat.getFont(this, R.font.classic_grotesque_pro_smbd))
    }

    /**
     * showDelete reflects toolbarActive at the moment this config is built.
     */
    override fun getContentBinding(): ToolbarConfig = ToolbarConfig(
            toolbar = binding.toolbar,
            showLogo = false,
            showSettings = true,
            showSearch = false,
            laneToggle = LaneType.DIGITAL,
            showBackButton = false,
            showCloseButton = false,
            customTitle = getString(R.string.toolbar_label_epaper),
            showDelete = toolbarActive
        )

    override fun getTabContainer(): MotionController = notificationPresenter

    /**
     * binding.drawerLayout is the same view as binding.rootView.
     */
    override fun getSettingsConfig(): SettingsConfigVO =
        SettingsConfigVO(binding.settingsView, this, binding.drawerLayout)

    override fun getTabs(): RelativeLayout = binding.notificationContainer

    /**
     * Changes only visibility; toolbarActive and the click listener are left as they are.
     */
    fun hideToolbarAction() {
        binding.toolbar.binding.bin.visibility = View.GONE
    }

    /**
     * Leaves currentTab and the tab styling as they are, so later tab taps and back presses still
     * act on the old currentTab value.
     */
    fun showOverviewFragment() {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.ePaperFragmentContainer, EPaperAllEditionsFragment())
            addToBackStack(null)
            commitAllowingStateLoss()
        }
    }

    /**
     * Replaces any earlier listener on the bin action.
     */
    fun setToolbarClickListener(onClickListener: View.OnClickListener) {
        binding.toolbar.binding.bin.setOnClickListener(onClickListener)
    }

    fun setToolbarActive(active: Boolean) {
        this.toolbarActive = active
    }

    fun showToolbarAction() {
        binding.toolbar.binding.bin.visibility = View.VISIBLE
    }

    /**
     * Shown in the same container and with the same duration as the no-network message.
     */
    fun showNoItemSelectedMessage() {
        notificationPresenter.show(
            binding.notificationContainer,
            MessageSeverity.INFO,
            MotionController.Duration.LENGTH_LONG,
            resources.getString(R.string.info_no_item_selected_title),
            resources.getString(R.string.info_no_item_selected_detail)
        )
    }
}
