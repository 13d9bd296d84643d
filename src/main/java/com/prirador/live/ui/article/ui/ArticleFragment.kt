/*
 * Shows one article, picked by the navigation arguments' cmsId, either as a web page-flow view or
 * as a RecyclerView list built from CMS elements, with paywall and metering rules deciding how
 * much is readable. Every article-state or paywall-state emission collected in onViewCreated goes
 * through handleArticleState. That calls updateArticleAccess, which checks access through
 * canOpenArticle and handleAccessState and then calls loadArticleContent. loadArticleContent
 * rebuilds the screen only while the view model's content-refresh flag is set, and clears that
 * flag first. Purchase, authorization and subscription changes re-run the access check. The fields
 * isAuthorized, isPaywallOpened, isPageFlowLoaded and paywallDialog are shared between these
 * paths, and binding must exist before any view is touched.
 */
package com.prirador.live.ui.article.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.runtime.getValue
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.ui._common.HbComposeView
import com.prirador.live.ui.article.ui.ArticleListItem.ArticleElementItem
import com.prirador.live.ui.article.ui.ArticleListItem.ArticleHeaderItem
import com.prirador.live.ui.article.ui.ArticleListItem.GiveawayItem
import com.prirador.live.ui.article.ui.ArticleListItem.RecommendationsItem
import com.prirador.live.ui.article.ui.ArticleListItem.TopicSliderItem
import com.prirador.live.ui.audio.AudioPlayerView
import com.prirador.live.ui.pageflow.PageFlowView
import com.prirador.live.util.extensions.applyEdgeToEdge
import com.prirador.live.util.extensions.hide
import com.prirador.live.util.extensions.isShowing
import com.prirador.live.util.extensions.show
import com.prirador.live.util.helper.AdMobHelper
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.model.article.ArticleType
import paywall.PaywallFragment
import paywall.PaywallSource
import paywall.PaywallViewModel
import app.analytics.AnalyticsFacade
import app.article.bridge.ArticleFragmentArgs
import app.article.state.isPaywalled
import app.article.state.ArticleState
import app.article.state.ArticleViewModel
import app.article.state.ArticlesViewModel
import ui.common.compose.HbBottomAppBar
import app.navigation.NavigationViewModel
import app.content.ContentClassification
import app.paywall.access.ContentType
import app.paywall.access.AccessResult
import app.paywall.access.PaywallAccessViewModel
import app.paywall.purchase.PaywallPurchaseViewModel
import app.topic.TopicsViewModel
import app.ui.badges.TextToSpeechViewModel
import audioplayer.AudioPlayerViewModel
import auth.AuthorizationViewModel
import bookmarks.presentation.BookmarksViewModel
import databinding.ContentPalette
import dialog.DialogType
import app.metering.ui.MeteringStartDialog
import dialog.DialogViewModel
import util.launchOnLifecycle
import logging.AppLog
import metering.MeteringState
import metering.MeteringViewModel
import app.metering.ui.MotionController
import app.metering.ui.TabContainerProvider
import com.prirador.live.util.helper.UIHelper
import sharing.SharingViewModel
import purchase.SubscriptionsViewModel
import ui.base.BaseFragment
import kotlin.math.min
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Supplies the notification tab container through TabContainerProvider, and drives the article
 * screen from state flows collected on the view lifecycle.
 */
internal class ArticleFragment : BaseFragment(), TabContainerProvider {

    /**
     * Gives the cmsId that is loaded and retried, and the isGiveaway flag that skips the access
     * check.
     */
    private val args: ArticleFragmentArgs by navArgs()

    /**
     * Resolved with Koin inject, so the lifetime follows the Koin definition and not this
     * fragment. By contrast, text to speech, sharing and topics below use viewModel() and are
     * scoped to this fragment.
     */
    private val meteringViewModel: MeteringViewModel by inject()
    private val articlesViewModel: ArticlesViewModel by inject()
    private val paywallAccessViewModel: PaywallAccessViewModel by inject()
    private val dialogViewModel: DialogViewModel by inject()
    private val paywallViewModel: PaywallViewModel by inject()
    private val articleViewModel: ArticleViewModel by inject()
    private val paywallPurchaseViewModel: PaywallPurchaseViewModel by inject()
    private val textToSpeechViewModel: TextToSpeechViewModel by viewModel()
    private val sharingViewModel: SharingViewModel by viewModel()
    private val audioPlayerViewModel: AudioPlayerViewModel by inject()
    private val navigationViewModel: NavigationViewModel by inject()
    private val bookmarksViewModel: BookmarksViewModel by inject()
    private val subscriptionsViewModel: SubscriptionsViewModel by inject()
    private val topicsViewModel: TopicsViewModel by viewModel()
    private val adMobHelper: AdMobHelper by inject()
    private val authorizationViewModel: AuthorizationViewModel by inject()
    private val preferencesDataSource: PreferencesDataSource by inject()

    /**
     * Set only by an AUTHORIZED access result and never reset here. It decides whether
     * buildArticleList adds a GiveawayItem.
     */
    private var isAuthorized = false
    /**
     * Once true, scrolling onto locked content no longer calls requestPaywall, so the subscription
     * flow opens at most once per fragment instance.
     */
    private var isPaywallOpened = false
    /**
     * True only after the page-flow view was chosen. It is passed to article-view analytics.
     */
    private var isPageFlowLoaded = false
    /**
     * Holds the dialog returned by DialogViewModel so that showPaywallDialog can later dismiss
     * that same instance.
     */
    private var paywallDialog: AppCompatDialogFragment? = null
    /**
     * Assigned only in createContentView. Everything below reads it through fragmentBinding.
     */
    private var binding: ContentPalette? = null

    /**
     * Enabled from the start, but it is only registered while the fragment is resumed (see
     * onResume and onPause).
     */
    private val backCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().navigateUp()
        }
    }

    /**
     * Throws NullPointerException if used before createContentView has built the binding.
     */
    val fragmentBinding: ContentPalette get() = binding!!

    /**
     * Stays null until buildArticleList installs an adapter. Until then, refreshArticleList and
     * visibleItems do nothing.
     */
    private val adapterOrNull: ArticleAdapter?
        get() = fragmentBinding.recyclerView.adapter as? ArticleAdapter

    // Access / paywall

    private fun canOpenArticle(article: ArticleType): Boolean {
        // A giveaway opening is always allowed, and no metering state or dialog is set for it.
        return if (args.isGiveaway) {
            true
        } else {
            // The article's raw classification value is converted with
            // ContentClassification.fromValue before the access check.
            val state = paywallAccessViewModel.checkAccess(
                article.cmsId,
                ContentType.ARTICLE,
                ContentClassification.fromValue(article.contentClassification),
            )
            // The result mapping may also change metering state, isAuthorized or open a dialog, so
            // it runs on every access check.
            handleAccessState(state, article)
        }
    }

    /**
     * Re-checks access and marks the content for a rebuild only when the answer differs from the
     * stored one. The stored value is nullable, so the first check always counts as changed: for
     * example, false compared with null gives changed = true.
     */
    private fun updateArticleAccess(article: ArticleType) {
        val allowed = canOpenArticle(article)
        val changed = allowed != articleViewModel.state.value.hasContentAccess
        articleViewModel.setContentAccess(allowed)
        if (changed) {
            // Access has changed, so the article content has to be rebuilt
            articleViewModel.setContentRefreshAllowed(true)
        }
        // Always called, but loadArticleContent does nothing unless the refresh flag is set.
        loadArticleContent()
    }

    /**
     * Turns an access result into allowed or denied, recording the metering state in the article
     * view model on the way.
     */
    private fun handleAccessState(
        accessState: AccessResult,
        article: ArticleType,
    ): Boolean = when (accessState) {
        AccessResult.AUTHORIZED -> {
            isAuthorized = true
            true
        }

        AccessResult.UNAUTHORIZED -> {
            false
        }

        AccessResult.METERING -> {
            articleViewModel.setMeteringState(MeteringState.METERING)
            true
        }

        // A reader at the limit may still reopen an article that was already counted. Only a new
        // article is blocked.
        AccessResult.METERING_LIMIT_REACHED -> {
            if (meteringViewModel.isArticleAlreadyMetered(article.cmsId)) {
                articleViewModel.setMeteringState(MeteringState.METERING)
                true
            } else {
                articleViewModel.setMeteringState(MeteringState.METERING_LIMIT_REACHED)
                false
            }
        }

        // Access is granted without setting a metering state; the metering start sheet shows.
        AccessResult.METERING_START -> {
            dialogViewModel.showDialog(DialogType.StartMeteringDialog(MeteringStartDialog.Data("")))
            true
        }
    }

    // Load Content

    private fun handleArticleState(
        articleState: ArticleState,
        isPaywallError: Boolean,
        isPaywallLoading: Boolean,
    ) {
        // Showing the error does not stop this method. The retry action re-enables the rebuild and
        // reloads the same cmsId.
        if (articleState.isError || isPaywallError) {
            showError {
                articleViewModel.setContentRefreshAllowed(true)
                articleViewModel.loadArticle(requireContext(), args.cmsId)
            }
        }

        // While either the article or the paywall is still loading, nothing is built or refreshed.
        if (articleState.isLoading || isPaywallLoading) {
            return
        }

        articleState.article?.let { type ->
            textToSpeechViewModel.load(requireContext(), type)

            // An external-link article leaves this screen and opens on the web. The return skips
            // the access check and refreshArticleList.
            if (articlesViewModel.isExternalLink(type)) {
                findNavController().navigateUp()
                articleViewModel.openArticleWebLink(requireActivity(), type)
                return
            }
            // Reports the opening and then re-checks access, which can rebuild the content.
            articleViewModel.onArticleOpened(requireContext(), type)
            updateArticleAccess(type)
        }

        // Also runs when no article is present. It returns early then because no adapter has been
        // installed.
        refreshArticleList(articleState)
    }

    private fun loadArticleContent() {
        val article = articleViewModel.state.value.article
        // A missing access value counts as no access.
        val hasAccess = articleViewModel.state.value.hasContentAccess ?: false
        val dataChanged = articleViewModel.state.value.isContentRefreshAllowed
        val errorMessage = "Article detail was empty"

        val detail = article?.detail
        if (article != null && detail != null) {
            // The flag is cleared before anything else. Later state emissions that reach this
            // method then neither rebuild nor increase metering again, so each allowed refresh
            // counts the article once.
            if (dataChanged) {
                articleViewModel.setContentRefreshAllowed(false)
                meteringViewModel.increaseMetering(article)

                // The page-flow URL comes from the article detail plus the stored deep-link UTM
                // parameters. The parameters are cleared after use so they apply to one page-flow
                // load only.
                val map = articlesViewModel.state.value.pageFlowDeeplinkUtmParameters
                val pageFlowUrl = articlesViewModel.buildPageFlowUrl(detail, map)
                if (pageFlowUrl != null) {
                    isPageFlowLoaded = true
                    showPageFlow(pageFlowUrl, hasAccess)
                    articlesViewModel.setUtmParams(emptyMap())
                } else {
                    // With no page-flow URL, the native list is built from the CMS article
                    // instead.
                    showArticleFromCms(hasAccess, article)
                }

                loadArticleDetails()
            }
        } else {
            // An article without detail, or no article at all, is logged and leaves the loading
            // view showing.
            AppLog.e(errorMessage)
            showLoading()
        }
    }

    /**
     * Builds the list at once from whatever topics and recommendations are already in state. The
     * loads started below arrive later as state emissions, and refreshArticleList fits them into
     * the list.
     */
    private fun showArticleFromCms(hasPayWalledContentAccess: Boolean, article: ArticleType) {
        isPageFlowLoaded = false
        buildArticleList(article, hasPayWalledContentAccess)

        val topics =
            articleViewModel.getTopicNames(article)
        // When getTopicNames returns names, topics are loaded through loadTopics. Otherwise the
        // article's own topics are set directly.
        if (topics != null) {
            articleViewModel.loadTopics(requireContext(), topics)
        } else {
            articleViewModel.setTopics(requireContext(), article.topics)
        }

        articleViewModel.loadRecommendations(requireActivity(), article.cmsId, article.ressort)
    }

    // Preloads the web paywall for the shown article (openPaywall runs at most once a view model).
    private fun loadArticleDetails() {
        articleViewModel.state.value.article?.let { articleViewModel.openPaywall(requireContext(), it) }
    }

    private fun buildArticleList(
        article: ArticleType,
        hasPayWalledContentAccess: Boolean,
    ) {
        // Item order: header, article elements, topic slider, giveaway, recommendations. Empty
        // topic or recommendation lists add no item.
        val elements = mutableListOf<ArticleListItem>()
        elements += ArticleHeaderItem(article, articleViewModel.state.value.showArticleImageError)

        val articleElements = articleViewModel.getArticleElements(article, hasPayWalledContentAccess)
        // Each element carries the current consent flag. refreshArticleList later flips that flag
        // on the existing items.
        elements += articleElements.map { ArticleElementItem(it, articleViewModel.state.value.externalContentConsentGiven) }

        articleViewModel.state.value.topics?.takeIf { it.isNotEmpty() }?.let {
            elements += TopicSliderItem(it)
        }

        if (isAuthorized) {
            elements += GiveawayItem(article)
        }

        articleViewModel.state.value.recommendations?.takeIf { it.isNotEmpty() }?.let {
            elements += RecommendationsItem(it)
        }

        val recyclerView = fragmentBinding.recyclerView
        // A paywall counts as found only when access is denied and at least one element is
        // paywalled. Only then does scrolling drive the bottom bar and the paywall request.
        val paywallFound =
            !hasPayWalledContentAccess &&
                articleElements.any { it.isPaywalled() }

        val layoutManager = LinearLayoutManager(requireContext())
        // Prefetch count and view cache are both set to 5 items.
        layoutManager.initialPrefetchItemCount = 5

        recyclerView.layoutManager = layoutManager
        recyclerView.setItemViewCacheSize(5)

        // Another scroll listener is added on every rebuild of the list.
        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Let the ViewModel know if we're at the paywall section or not.
                    visibleItems(layoutManager).let { list ->
                        if (paywallFound) {
                            // The bottom bar is visible exactly while a locked element is on
                            // screen. The first time one appears, the subscription flow is
                            // requested.
                            val isScrolledToLockedArticle = list.any {
                                it is ArticleElementItem && it.articleElement.isPaywalled()
                            }

                            articleViewModel.setBottomBarVisible(isScrolledToLockedArticle)

                            if (isScrolledToLockedArticle && !isPaywallOpened) {
                                requestPaywall()
                            }
                        }

                        // The end counts as reached when the last ArticleElementItem is visible,
                        // not the topic or recommendation items after it. This fires on every
                        // scroll callback while that item stays on screen.
                        if (list.isNotEmpty()) {
                            val bottomItem = adapterOrNull?.currentList?.lastOrNull {
                                it is ArticleElementItem
                            }

                            if (list.any { it == bottomItem }) {
                                // we've reached end of the list
                                articleViewModel.state.value.article?.let { article ->
                                    articleViewModel.onArticleEndReached(requireContext(), article)
                                }
                            }
                        }
                    }
                }
            },
        )

        // A new adapter is created only when the state has an article. A null origin from its
        // paywall callback becomes PaywallSource.DEFAULT.
        articleViewModel.state.value.article?.let { articleType ->
            val adapter =
                ArticleAdapter(
                    requireActivity(),
                    articleType,
                    findNavController(),
                    computeAdapterIndex(paywallFound, elements),
                    hasPayWalledContentAccess,
                    navigationViewModel,
                    articleViewModel,
                    paywallAccessViewModel,
                    textToSpeechViewModel,
                    articlesViewModel,
                    sharingViewModel,
                    topicsViewModel,
                    adMobHelper,
                    preferencesDataSource,
                ) { isVisible, origin ->
                    showPaywallDialog(isVisible, origin ?: PaywallSource.DEFAULT)
                }
            recyclerView.adapter = adapter

            // adapterOrNull is the adapter just set, so the built elements become its list.
            adapterOrNull?.submitList(elements)
        }
    }

    /**
     * Maps the layout manager's visible positions to list items and clamps the last position to
     * the list. Example: 10 items with positions 3 to 12 give subList(3, 10). A NO_POSITION value
     * of -1 from either side gives an empty list.
     */
    private fun visibleItems(layoutManager: LinearLayoutManager): List<ArticleListItem> =
        adapterOrNull?.currentList?.let { allItems ->
            if (allItems.isEmpty()) {
                // This return leaves visibleItems itself, not only the let block.
                return emptyList()
            }

            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            if (first >= 0 && last >= 0) {
                allItems.subList(
                    first,
                    min(last, allItems.lastIndex) + 1,
                )
            } else {
                emptyList()
            }
        } ?: emptyList()

    // Position of the last element behind the paywall, if any
    private fun computeAdapterIndex(
        paywallFound: Boolean,
        elements: MutableList<ArticleListItem>,
    ): Int? = if (paywallFound) {
        // Example: header, e1, locked e2, locked e3, topics gives index 3. When no element is
        // locked, indexOfLast gives -1, which becomes null.
        elements
            .indexOfLast { it is ArticleElementItem && it.articleElement.isPaywalled() }
            .takeIf { it >= 0 }
    } else {
        null
    }

    /**
     * Hides the list and shows the page-flow view with tracking allowed. The overlay is set up
     * before the URL loads.
     */
    private fun showPageFlow(pageFlowUrl: String, hasPayWalledContentAccess: Boolean) {
        val b = fragmentBinding
        b.recyclerView.hide()
        b.pageFlowView.apply {
            show()

            getWebView().viewModel.setTrackingAllowed(true)
            showPageFlowOverlay(!hasPayWalledContentAccess)

            getWebView().loadUrl(pageFlowUrl)
        }
    }

    /**
     * Without access, the view is configured with 0.12f and a callback that opens the paywall,
     * which cannot be cancelled by touching outside. With access, it is configured with 1f and no
     * callback, and any open paywall dialog is dismissed.
     */
    private fun showPageFlowOverlay(isVisible: Boolean) {
        if (isVisible) {
            fragmentBinding.pageFlowView.configure(0.12f) {
                showPaywallDialog(true, PaywallSource.DEFAULT, false)
            }
        } else {
            fragmentBinding.pageFlowView.configure(1f, null)
            showPaywallDialog(false, PaywallSource.DEFAULT, false)
        }
    }

    /**
     * Shows a dialog only when none is showing, so repeated requests do not stack dialogs. Hiding
     * dismisses the stored dialog and forgets it.
     */
    private fun showPaywallDialog(
        isVisible: Boolean,
        origin: PaywallSource = PaywallSource.DEFAULT,
        canceledOnTouchOutside: Boolean = true,
    ) {
        val dialog = paywallDialog
        if (isVisible) {
            if (!dialog.isShowing()) {
                paywallDialog =
                    dialogViewModel.showDialog(
                        DialogType.PaywallDialog(PaywallFragment.LaunchArgs(origin, canceledOnTouchOutside)),
                    )
            }
        } else {
            if (dialog.isShowing()) {
                paywallDialog?.dismiss()
                paywallDialog = null
            }
        }
    }

    // Update

    private fun refreshArticleList(state: ArticleState) {
        val adapter = adapterOrNull ?: return
        val currentList = adapter.currentList
        val newList = currentList.toMutableList()

        var topicIndex = -1
        var recommendationsIndex = -1

        currentList.forEachIndexed { index, item ->
            when (item) {
                is ArticleHeaderItem -> {
                    if (state.showArticleImageError != item.showArticleImageError) {
                        item.showArticleImageError = state.showArticleImageError
                        fragmentBinding.recyclerView.post {
                            adapter.notifyItemChanged(index)
                        }
                    }
                }

                is ArticleElementItem -> {
                    if (state.externalContentConsentGiven != item.externalContentConsentGiven) {
                        item.externalContentConsentGiven = state.externalContentConsentGiven
                        fragmentBinding.recyclerView.post {
                            adapter.notifyItemChanged(index)
                        }
                    }
                }

                is TopicSliderItem -> {
                    // Recording the index stops a second topic slider from being inserted below.
                    // An empty topic list has its removal posted instead.
                    if (!state.topics.isNullOrEmpty()) {
                        fragmentBinding.recyclerView.post {
                            adapter.notifyItemChanged(index)
                        }
                        topicIndex = index
                    } else {
                        fragmentBinding.recyclerView.post {
                            adapter.removeItemAt(index)
                        }
                    }
                }

                is RecommendationsItem -> {
                    // Same rule as for topics: rebind and record the index, or post a removal when
                    // recommendations are empty.
                    if (!state.recommendations.isNullOrEmpty()) {
                        fragmentBinding.recyclerView.post {
                            adapter.notifyItemChanged(index)
                        }
                        recommendationsIndex = index
                    } else {
                        fragmentBinding.recyclerView.post {
                            adapter.removeItemAt(index)
                        }
                    }
                }

                else -> {
                    // no-op
                }
            }
        }

        val topics = state.topics
        if (topicIndex < 0 && !topics.isNullOrEmpty()) {
            val elementIndex = currentList
                .indexOfLast { it is ArticleElementItem }
                .takeIf { it >= 0 }
            val headerIndex = currentList
                .indexOfLast { it is ArticleHeaderItem }
                .takeIf { it >= 0 }

            // The slider goes after the last element, otherwise after the header, otherwise at 0.
            // Example: header, e1, e2, recommendations gives index 3, so the slider lands just
            // before the recommendations.
            newList.add(elementIndex?.plus(1) ?: headerIndex?.plus(1) ?: 0, TopicSliderItem(topics))
        }

        val recommendations = state.recommendations
        if (recommendationsIndex < 0 && !recommendations.isNullOrEmpty()) {
            // Recommendations that are not already listed are appended at the end.
            newList.add(RecommendationsItem(recommendations))
        }

        adapter.submitList(newList)
    }

    // Paywall

    private fun requestPaywall() {
        // The flag is set before opening, so scroll callbacks during the flow cannot request it
        // again.
        isPaywallOpened = true
        val showPaywall = paywallViewModel.isComposerEnabled
        paywallViewModel.openSubscriptionFlow(requireContext(), PaywallSource.DEFAULT, showPaywall)
    }

    // Analytics

    private fun openArticleAnalytics(article: ArticleType) {
        // Null access is tracked as paywalled, because the third argument is !hasAccess.
        val hasAccess = articleViewModel.state.value.hasContentAccess ?: false
        AnalyticsFacade.trackArticleView(
            requireContext(),
            article,
            !hasAccess,
            isPageFlowLoaded,
        )
    }

    // Notifications

    override fun getTabContainer(): MotionController = MotionController(requireContext())

    /**
     * Notification tabs are placed in the layout's notificationContainer.
     */
    override fun getTabs(): RelativeLayout = fragmentBinding.notificationContainer

    // Lifecycle

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Builds the binding by hand. missingId is advanced before each lookup, so the exception
        // names the first absent view. If pageFlowView is missing, for example, the message names
        // R.id.pageFlowView. The root must be a CoordinatorLayout, or the cast throws.
        val view = inflater.inflate(R.layout.fragment_article, container, false)
        val root = view as CoordinatorLayout
        var missingId = R.id.audioPlayer
        val audioPlayer = ViewBindings.findChildViewById<AudioPlayerView>(view, R.id.audioPlayer)
        if (audioPlayer != null) {
            missingId = R.id.bottomAppBar
            val bottomAppBar = ViewBindings.findChildViewById<HbComposeView>(view, R.id.bottomAppBar)
            if (bottomAppBar != null) {
                missingId = R.id.notificationContainer
                val notificationContainer =
                    ViewBindings.findChildViewById<RelativeLayout>(view, R.id.notificationContainer)
                if (notificationContainer != null) {
                    missingId = R.id.pageFlowView
                    val pageFlowView = ViewBindings.findChildViewById<PageFlowView>(view, R.id.pageFlowView)
                    if (pageFlowView != null) {
                        missingId = R.id.recyclerView
                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                        if (recyclerView != null) {
                            binding = ContentPalette(
                                root,
                                audioPlayer,
                                bottomAppBar,
                                notificationContainer,
                                pageFlowView,
                                recyclerView,
                            )
                            fragmentBinding.audioPlayer.setCoreNavPlayer(false)
                            return fragmentBinding.root
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Edge-to-edge handling is applied to the list, the page-flow view and the audio player.
        val b = fragmentBinding
        b.recyclerView.applyEdgeToEdge(
            requireActivity(),
            true,
            true,
        )
        b.pageFlowView.applyEdgeToEdge(
            requireActivity(),
            true,
            true,
        )
        b.audioPlayer.applyEdgeToEdge(
            requireActivity(),
            applyBottom = true,
        )

        // Each of the two main collectors reads the other stream's current value. A change in
        // either the article or the paywall re-runs handleArticleState with both.
        viewLifecycleOwner.launchOnLifecycle {
            launch {
                articleViewModel.state.collect { state ->
                    val paywallState = paywallViewModel.state.value
                    handleArticleState(state, paywallState.isPaywallError, paywallState.isPaywallLoading)
                }
            }

            launch {
                paywallViewModel.state.collect { paywallState ->
                    // A signed-out reader's offer tap asks for registration: loading is set before login starts.
                    if (paywallState.shouldShowRegistration) {
                        paywallViewModel.setRunning(true)
                        paywallViewModel.resetState()
                        authorizationViewModel.login(requireActivity())
                    }
                    handleArticleState(
                        articleViewModel.state.value,
                        paywallState.isPaywallError,
                        paywallState.isPaywallLoading,
                    )
                    // Every paywall emission is passed to purchase handling while an article is
                    // loaded. A finished purchase records the article view again.
                    articleViewModel.state.value.article?.let {
                        paywallPurchaseViewModel.handlePurchase(requireContext(), paywallState) { openArticleAnalytics(it) }
                    }
                    // A pending billing-flow result is handed to UIHelper together with this
                    // fragment.
                    paywallState.billingFlowResult?.let {
                        UIHelper.consumeBillingFlowResult(requireActivity(), paywallViewModel, this@ArticleFragment, it)
                    }
                }
            }

            // Purchase changes can grant access, so the article's access is checked again.
            launch {
                paywallPurchaseViewModel.purchaseState.collect {
                    articleViewModel.state.value.article?.let { updateArticleAccess(it) }
                }
            }

            launch {
                // Sign-in or sign-out changes access, so the same re-check runs.
                authorizationViewModel.uiStateFlow.collect {
                    articleViewModel.state.value.article?.let { updateArticleAccess(it) }
                }
            }
        }

        // These collectors run on the RESUMED state rather than the default state used above.
        viewLifecycleOwner.launchOnLifecycle(Lifecycle.State.RESUMED) {
            launch {
                subscriptionsViewModel.subscriptionStateFlow.collect {
                    articleViewModel.state.value.article?.let { updateArticleAccess(it) }
                }
            }

            launch {
                // When the audio player starts, text to speech stops so that the two do not play
                // at the same time.
                audioPlayerViewModel.state.map { it.isPlaying }.collect { isPlaying ->
                    if (isPlaying) {
                        textToSpeechViewModel.stop()
                    }
                }
            }

            launch {
                // filterNotNull and distinctUntilChanged send the article-view event once per
                // distinct article in this collection.
                articleViewModel.state
                    .map { it.article }
                    .filterNotNull()
                    .distinctUntilChanged()
                    .collect { article ->
                        openArticleAnalytics(article)
                    }
            }
        }

        // The bottom bar reads article state in Compose with collectAsStateWithLifecycle and
        // navigates up on back.
        b.bottomAppBar.setContent {
            val state by articleViewModel.state.collectAsStateWithLifecycle()
            HbBottomAppBar(
                type = state.article,
                bookmarksViewModel = bookmarksViewModel,
                sharingViewModel = koinViewModel<SharingViewModel>(),
                onBackClick = { findNavController().navigateUp() },
            )
        }

        audioPlayerViewModel.updateState()
        articlesViewModel.onArticleRead()

        // Setting the flag before any load means the first state with an article rebuilds the new
        // view. This also holds when the view model already has the article and no reload happens.
        articleViewModel.setContentRefreshAllowed(true)
        if (articleViewModel.state.value.article == null) {
            articleViewModel.loadArticle(requireContext(), args.cmsId)
        }
    }

    /**
     * Closes the article before the superclass tears the view down, while the activity and nav
     * controller are still reachable.
     */
    override fun onDestroyView() {
        articlesViewModel.closeArticle(requireActivity(), findNavController())
        super.onDestroyView()
    }

    override fun onPause() {
        // Removing the callback on pause and adding it again on resume keeps back handling only
        // while the fragment is resumed.
        backCallback.remove()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Added with viewLifecycleOwner, so the dispatcher also drops it when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backCallback,
        )

        textToSpeechViewModel.onScreenResumed()
    }
}
