/*
 * MainActivity hosts the main screen. It inflates the layout binding, connects the bottom
 * navigation to the NavHostFragment's NavController and starts coroutines that collect state from
 * the injected view models. Destination changes and fragment attach or detach events feed
 * navigationState's core-navigation flag, which decides whether the toolbar, divider and bottom
 * navigation are shown or hidden with animation. Each onResume re-runs the startup checks (version
 * info, purchases, consent and deeplinks) and then refreshAfterResume, which either rebuilds the
 * UI when a UI mode refresh is pending or handles the intent data. onCreate must run before the
 * other methods, because it assigns binding and navController.
 */
package com.prirador.live

import app.analytics.AnalyticsFacade
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import app.appstart.AppStartViewModel
import app.article.state.ArticlesViewModel
import audioplayer.AudioPlayerViewModel
import ui.base.BackBlockListener
import ui.base.DrawerActivity
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.ui.epaper.ui.EPaperActivity
import com.prirador.live.util.extensions.applyEdgeToEdge
import com.prirador.live.util.extensions.onLayoutFinished
import com.prirador.live.util.helper.AnimationHelper
import com.prirador.live.util.helper.DialogHelper
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.repository.MetaRepository
import com.prirador.shared.utils.extensions.openExternalBrowser
import model.EditionFormat
import util.LaneType
import model.MessageSeverity as MessageType
import util.launchOnLifecycle
import app.repository.ContentRepository
import databinding.ActivityMainBinding
import dialog.DialogViewModel
import kotlinx.coroutines.launch
import logging.AppLog
import metering.MeteringViewModel
import app.navigation.NavigationViewModel
import app.metering.ui.MotionController
import app.metering.ui.TabContainerProvider
import app.offer.OfferViewModel
import onboarding.OnboardingViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import paywall.PaywallViewModel
import podcast.PodcastDownloadViewModel
import privacy.PrivacySettingsViewModel
import publication.PublicationType
import purchase.SubscriptionsViewModel
import renteza.RentezaViewModel
import app.toolbar.ToolbarConfig
import app.topic.TopicsViewModel
import ui.topic.compose.TopicLoginRegisterDialog

class MainActivity : DrawerActivity(), BackBlockListener, TabContainerProvider {
    /**
     * settingsRepository and topicManager come from Koin's viewModel(), which scopes them to this
     * activity; the other members are resolved lazily through inject().
     */
    internal val settingsRepository: OfferViewModel by viewModel()
    internal val adController: SubscriptionsViewModel by inject()
    internal val uiState: ArticlesViewModel by inject()
    internal val authManager : PrivacySettingsViewModel by inject()
    internal val subscriptionManager : RentezaViewModel by inject()
    private val consentManager : MeteringViewModel by inject()
    internal val playerManager: OnboardingViewModel by inject()
    internal val analyticsManager: DialogViewModel by inject()
    internal val dataSource: PaywallViewModel by inject()
    private val sessionManager: AudioPlayerViewModel by inject()
    internal val navigationState : NavigationViewModel by inject()
    private val topicManager: TopicsViewModel by viewModel()
    internal val paywallState : PodcastDownloadViewModel by inject()
    internal val sessionState : AppStartViewModel by inject()
    private val ratingsManager : ContentRepository by inject()
    private val metaRepository: MetaRepository by inject()
    internal val snackbarController : MotionController by inject()
    private val preferences : PreferencesDataSource by inject()

    /**
     * Assigned in onCreate before any view is touched; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * Stays null until the end of onCreate's navigation setup, which is why navigateToSelectedItem
     * uses a safe call.
     */
    internal var navController: NavController? = null
    /**
     * Set to true in resetUiAndRestart; it is internal, so other code in the module can see that a
     * restart was started.
     */
    internal var restarting = false
    /**
     * Its queued callbacks are dropped in onPause and resetUiAndRestart, so nothing queued on the
     * main looper runs after either of them.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The 400 ms default is replaced in onCreate with the R.integer.duration_anim resource.
     */
    private var animDuration = 400L
    /**
     * Starts as true to match bars that are visible after inflation; setBottomNavAnimated compares
     * against it to skip repeated requests.
     */
    private var coreNavVisible = true

    /**
     * Sends the offline-opened analytics event at most once per foreground period. All five
     * conditions must hold: no startup deeplink, the tracking flag is set (onStop sets it), top
     * stories is selected, the user has given some consent, and no article is active. The flag is
     * then cleared.
     */
    internal fun showStartupDialogIfNeeded() {
        if (repository.uiState.value.startedWithDeeplink == null &&
            subscriptionManager.state.value.shouldTrackInitialHomePageDisplay &&
            subscriptionManager.isTopStoriesSelected() &&
            authManager.consentStateFlow.value.userHasAnyConsent &&
            !uiState.state.value.isArticleActive
        ) {
            subscriptionManager.setTrackInitialHomePageDisplay(false)
            AnalyticsFacade.trackOfflineOpened(this)
        }
    }

    /**
     * Compares the fixed code 600107 with the fetched version info and requires appVersionInfo to
     * be non-null. Example: if the minimum is 600200, a blocking update dialog appears. If the
     * minimum is 600000 and the current is 600200, only a long info message with a store action
     * appears. If both are at most 600107, nothing is shown.
     */
    internal fun checkAppVersion() {
        // 600107 is the version code of this build
        if (600107 < startupHelper.appVersionInfo!!.minVersionCode) {
            // Hides the bars, the content and the audio player, so the update dialog is the only
            // usable UI.
            setBottomNavAnimated(false)
            binding.navHostFragment.visibility = View.GONE
            binding.audioPlayer.visibility = View.GONE
            DialogHelper(
                this,
                R.string.dialog_error_min_version_title,
                R.string.dialog_error_min_version_detail,
                R.string.dialog_update,
                null,
                { openStoreListingFallback() }
            ).createAndShowDialog()
        } else if (600107 < startupHelper.appVersionInfo!!.currentVersionCode) {
            snackbarController.show(
                binding.notificationContainer,
                MessageType.INFO,
                MotionController.Duration.LENGTH_LONG,
                resources.getString(R.string.info_current_version_title),
                resources.getString(R.string.info_current_version_detail)
            ) { openStoreListing() }
        }
    }

    override fun getSettingsConfig(): SettingsConfigVO {
        return SettingsConfigVO(binding.settingsView, this, binding.root)
    }

    private fun openStoreListing() {
        this.openExternalBrowser("market://details?id=com.prirador.live")
    }

    private fun openStoreListingFallback() {
        this.openExternalBrowser("market://details?id=com.prirador.live")
    }

    /**
     * Fetches version info only while none is cached, in lifecycleScope, so the collection is
     * cancelled with the activity. Otherwise it rechecks the cached info. Because onResume calls
     * this, the check repeats on every resume.
     */
    private fun checkVersionInfo() {
        if (startupHelper.appVersionInfo == null) {
            lifecycleScope.launch {
                metaRepository
                    .getVersionInfo(preferences.getDataStage())
                    // Stores a successful result in startupHelper, then checks it; errors are
                    // ignored.
                    .collect(VersionInfoCollector(this@MainActivity))
            }
        } else checkAppVersion()
    }

    @Composable
    private fun deletePodcastDialog() {
        // The remembered state starts as true, so the dialog shows as soon as it is composed; both
        // buttons set it to false.
        val showDialog = remember { mutableStateOf(true) }
        ui.common.compose.showDialog(
            dialogState = showDialog,
            title = getString(R.string.delete_podcast),
            message = Pair(AnnotatedString(
                getString(R.string.delete_podcast_description)),
                { _: Int -> }),
            positiveButtons = listOf(
                getString(R.string.remove) to {
                showDialog.value = false
                // Remove passes true to setDeleteConfirmation; Cancel calls it with no argument.
                paywallState.setDeleteConfirmation(true)
            }),
            neutralButtons = listOf(
                getString(R.string.dialog_cancel) to {
            showDialog.value = false
                paywallState.setDeleteConfirmation()
            }))

        }

    /**
     * The default argument reads the flow's current value at call time, which is how
     * FragmentCallbacks calls it. sessionManager.updateState runs only for core destinations.
     */
    private fun updateNavigationVisibility(isCoreNav: Boolean = navigationState.navigationStateFlow.value.isCurrentNavDestinationCore) {
            setBottomNavAnimated(isCoreNav)
            if (isCoreNav) sessionManager.updateState()
    }

        /**
         * Returns true when the destination's parent graph is one of the five tab graphs, or when
         * there is no destination. Example: a screen nested in bookmarks_navigation gives true; a
         * screen whose parent is any other graph gives false.
         */
        private fun isCoreNavDestination(destination: NavDestination?): Boolean {
            return destination?.parent?.id in listOf(
                R.id.news_navigation,
                R.id.newsticker_navigation,
                R.id.my_news_navigation,
                R.id.bookmarks_navigation,
                R.id.podcasts_navigation
            ) || destination == null
        }

    /**
     * Returns false when startupHelper sends the intent to the external browser, and true when the
     * intent stays for in-app handling. Only onCreate passes allowAppClose, so only a launch
     * intent can close the task.
     */
    private fun handleExternalRedirect(intent: Intent, allowAppClose: Boolean): Boolean {
        return if (startupHelper.isRedirectExternalBrowser(this, intent)) {
            if (allowAppClose) {
                finishAndRemoveTask()
            }
            false
        } else {
            true
        }
    }

    /**
     * Updates the core flag first, so the pending-refresh check can restart the UI once a core
     * destination is reached.
     */
    private fun handleDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        navigationState.setCoreNavigation(isCoreNavDestination(destination))
        if (isUiModeRefreshPending()) resetUiAndRestart()
    }

    private fun refreshMenu(item: MenuItem) {
        // Any reselection is forwarded the same way, whichever tab it was.
        repository.onBottomNavReselected()
    }

    /**
     * Navigates to the destination whose id equals the menu item id, so menu ids must match graph
     * ids. Returning true marks the item as selected. Only the news tab tracks app-opened.
     */
    private fun navigateToSelectedItem(item: MenuItem): Boolean {
        binding.bottomNavigation.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        if (item.itemId == R.id.news_navigation) {
            AnalyticsFacade.trackAppOpened(this)
        }
        navController?.navigate(item.itemId)
        return true
    }

    /**
     * Setting uiModeRefreshState to 0 makes isUiModeRefreshPending false, so the restart is not
     * triggered again. Pending handler work is dropped before the content is cleared and the
     * config is fetched for this package.
     */
    private fun resetUiAndRestart() {
        restarting = true
        handler.removeCallbacksAndMessages(null)
        startupHelper.uiModeRefreshState = 0
        ratingsManager.clear()
        sessionState.fetchOwnfig(this.packageName)
    }

    /**
     * A refresh is deferred off core screens. Example: with state 1 on a detail screen it returns
     * false; the restart then waits for a core destination, through the destination listener or on
     * resume.
     */
    private fun isUiModeRefreshPending() : Boolean{
        return startupHelper.uiModeRefreshState == 1 && navigationState.navigationStateFlow.value.isCurrentNavDestinationCore
    }

    private fun setBottomNavAnimated(isVisible: Boolean) {
        // The early return keeps repeated calls with the same value from replaying the animation.
        if (isVisible == coreNavVisible) return
        coreNavVisible = isVisible

        val topView = listOf(binding.toolbar)
        val bottomViews = listOf(binding.divider, binding.bottomNavigation)

        // Waits for the nav host's layout to finish so that the animation works with measured
        // views.
        binding.navHostFragment.onLayoutFinished {
            animateCoreNavIf(topView, bottomViews, isVisible)
        }
    }

    private fun animateCoreNavIf(list: List<View>, bottomViews: List<View>, isVisible: Boolean) {
        AnimationHelper.animateShowCoreNavIf(
            list,
            binding.navHostFragment,
            bottomViews,
            isVisible,
        )
    }

    internal fun showDeletePodcastDialog() {
        binding.dialogContainer.recreateComposeView()
        binding.dialogContainer.setContent { deletePodcastDialog() }
    }

    /**
     * A non-null title hides both bars for the swipe ad. A null title restores them only on a core
     * destination, so non-core screens keep their bars hidden.
     */
    internal fun applySwipeAd(swipeAdTitle: String?) {
        if (swipeAdTitle != null) {
            with(AnimationHelper) {
                binding.bottomNavigation.hidePreSwipeAd(swipeAdTitle)
                binding.toolbar.hidePreSwipeAd(swipeAdTitle)
            }
        } else {
            if (navigationState.navigationStateFlow.value.isCurrentNavDestinationCore) {
                with(AnimationHelper) {
                    binding.bottomNavigation.showPostSwipeAd()
                    binding.toolbar.showPostSwipeAd()
                }
            }
        }
    }

    /**
     * Recreating the compose view gives a fresh remembered state, so the dialog shows again after
     * an earlier dismissal. Both navigation callbacks report the tapped id to topicManager, reset
     * analyticsManager and start login. onAbort reports and resets but does not log in.
     */
    internal fun showTopicsLoginRegisterDialog(title: String) {
        topicManager.onHelpTapped(this)
        binding.dialogContainer.recreateComposeView()
        binding.dialogContainer.setContent {
            val show = remember { mutableStateOf(true) }

            TopicLoginRegisterDialog(
                topicTitle = title,
                showDialog = show,
                navigateToRegister = { topicId: String ->
                    topicManager.onFilterLabelSelected(this, topicId)
                    analyticsManager.reset()
                    loginViewModel.login(this)
                },
                navigateToLogin = { tagId: String ->
                    topicManager.onLabelTapped(this, tagId)
                    analyticsManager.reset()
                    loginViewModel.login(this)
                },
                onAbort = {
                    topicManager.onSettingsTapped(this)
                    analyticsManager.reset()
                }
            )
        }
    }

    override fun getContentBinding(): ToolbarConfig {
        return ToolbarConfig(
            binding.toolbar,
            true,
            true,
            true,
            LaneType.E_PAPER,
            false,
            false,
            null,
            false
        )
    }

    /**
     * The message container used for TabContainerProvider is the same controller and
     * notificationContainer that checkAppVersion shows its message in.
     */
    override fun getTabContainer(): MotionController {
        return snackbarController
    }

    override fun getTabs(): RelativeLayout {
        return binding.notificationContainer
    }

    override fun onBlockedChanged(isBlocked: Boolean) {
        // Re-adding the callback when blocked makes it the most recently added one, and
        // OnBackPressedDispatcher gives an enabled callback precedence over earlier ones. While it
        // is enabled, back presses reach this callback rather than earlier-added ones.
        if (isBlocked) onBackPressedDispatcher.addCallback(BackBlockListener.NoOpBackCallback) else BackBlockListener.NoOpBackCallback.remove()
        BackBlockListener.NoOpBackCallback.isEnabled = isBlocked
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshAfterResume() {
        // Syncs the bars before deciding between a restart and normal intent handling.
        setBottomNavAnimated(navigationState.navigationStateFlow.value.isCurrentNavDestinationCore)
        when {
            isUiModeRefreshPending() -> resetUiAndRestart()
            else -> {
                startupHelper.checkIntentData(this, navController, intent)
                sessionManager.updateState()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracking is initialised before the binding is inflated and before any intent handling.
        sessionState.initTracking (this)

        binding = ActivityMainBinding.inflate(layoutInflater)

        // drop the data of an intent that was handed to the external browser
        val localIntent = intent
        if (!(handleExternalRedirect(localIntent, true))) {
            // With its data cleared, handleDeeplink and checkIntentData in onResume find no data
            // in the redirected intent.
            localIntent.setData(null)
        }

        animDuration = resources.getInteger(R.integer.duration_anim).toLong()
        setDrawerLayout(binding.root)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        binding.toolbar.applyEdgeToEdge(this, true)
        binding.navigationView.applyEdgeToEdge(this, true)

        // The cast requires the fragment at navHostFragment to be a NavHostFragment; otherwise it
        // throws ClassCastException.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val navController = navHostFragment.navController
        binding.bottomNavigation.setupWithNavController(navController)
        // With recursive set to true, child fragments' attach and detach events also update bar
        // visibility.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            FragmentCallbacks(),
            true
        )
        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            handleDestinationChanged(
                controller,
                destination,
                arguments
            )
        }
        this.navController = navController

        binding.bottomNavigation.setOnItemReselectedListener { item ->
            refreshMenu(item)
        }
        binding.bottomNavigation.setOnItemSelectedListener { item -> navigateToSelectedItem(item) }

        // Registered in its current enabled state; onBlockedChanged later moves it and toggles it.
        onBackPressedDispatcher.addCallback(BackBlockListener.NoOpBackCallback)

        // The collectors are sibling coroutines in one scope, so they run concurrently and are
        // cancelled together.
        launchOnLifecycle {
            launch { StartupFlowCoroutine(this@MainActivity).run() }
            launch { ArticleStateCoroutine(this@MainActivity).run() }
            launch { collectNavigationState(this@MainActivity) }
            launch { collectAdVisibility(this@MainActivity) }
            launch { collectSwipeAd(this@MainActivity) }
            launch { collectNavigationEvents(this@MainActivity) }
            launch { collectPrivacySettings(this@MainActivity) }
            launch { ViewModelFlowCollector(this@MainActivity)() }
            launch { PurchaseResultCollector(this@MainActivity)() }
            launch { ErrorStateCoroutine(this@MainActivity).run() }
            launch { ReadyStateCoroutine(this@MainActivity).run() }
            launch { FlagCoroutine(this@MainActivity).run() }
        }

        // Consent and authorization are collected with Lifecycle.State.RESUMED, unlike the block
        // above.
        launchOnLifecycle(Lifecycle.State.RESUMED) {
            launch { ConsentStateCollector(this@MainActivity)() }
            launch { AuthorizationStateCollector(this@MainActivity)() }
        }

        // open the e-paper if the intent asks for it
        if (repository.shouldStartEPaper(applicationContext, localIntent)) {
            val intent = Intent(this, EPaperActivity::class.java)
            startActivity(intent)
        }

    }

    override fun onDestroy() {
        // Both clean-up calls run before super.onDestroy.
        ePaperViewModel.clearDeprecatedChannels()
        authManager.releaseConsentRunning()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A redirected intent is not stored, so getIntent keeps returning the previous intent for
        // onResume.
        if (handleExternalRedirect(intent, false)) setIntent(intent)
    }

    override fun onPause() {
        // Queued handler work is dropped before the activity pauses.
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        sessionState.onColdStart(this)
        sessionState.refreshBookmarks()
        repository.setMainPage(EditionFormat.DIGITAL)
        AnalyticsFacade.mode = PublicationType.DIGITAL
        loginViewModel.initialize(this)
        checkVersionInfo()
        consentManager.resetMetering()
        adController.checkPurchases()
        // The consent check is skipped on the very first start and when a startup deeplink is
        // waiting.
        if (startupHelper.firstStartEverAlreadyDone && !repository.hasStartupDeeplink()){
            authManager.triggerConsentCheck(this)
        }
        playerManager.updateStep()
        repository.handleDeeplink(intent)
        // Runs after the deeplink handling, and before the analytics check that reads the startup
        // deeplink state.
        refreshAfterResume()
        showStartupDialogIfNeeded()
    }

    override fun onStop() {
        // Re-arms the tracking flag so the next return to the foreground can send the event again.
        subscriptionManager.setTrackInitialHomePageDisplay(true)
        super.onStop()

    }

    /**
     * Every fragment attach or detach logs the fragment's class name and re-applies bar visibility
     * from navigationState.
     */
    inner class FragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks() {

        override fun onFragmentAttached(
            fm: FragmentManager, fragment: Fragment,
            context: Context
        ) {
            super.onFragmentAttached(fm, fragment, context)

            AppLog.logger.d("Fragment Attached: ${fragment::class.java.simpleName}")
            updateNavigationVisibility()
        }

        override fun onFragmentDetached(fm: FragmentManager, fragment: Fragment) {
            super.onFragmentDetached(fm, fragment)

            AppLog.logger.d("Fragment Detached: ${fragment::class.java.simpleName}")
            updateNavigationVisibility()
        }
    }

}
