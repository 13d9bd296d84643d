/*
 * Runs the news ticker screen. It binds the layout by hand and builds a NewsTickerAdapter over a
 * RecyclerView, seeded with five placeholder teasers. On every resume it registers itself as the
 * render target of the injected presenter. Refresh has two entry points: a swipe calls showLoading
 * on the presenter, while a tap on the refresh view stops its animation and calls hideLoading 700
 * ms later. Back presses close the nav drawer first, then navigate away when the list is at its
 * top, and otherwise scroll up. MainViewModel UI states reach the list through
 * NewsUpdateCollector.
 */
package com.prirador.live.ui.newsticker.ui

import app.analytics.AnalyticsFacade
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.ui._common.RefreshView
import com.prirador.live.util.extensions.applyHbColorScheme
import com.prirador.live.util.extensions.setOnRefreshListenerWithTimeout
import com.prirador.live.util.helper.BookmarksUiHelper
import com.prirador.shared.domain.model.article.ArticleType
import com.prirador.shared.domain.model.news.NewsItemType
import util.LaneType
import util.launchOnLifecycle
import databinding.NewstickerBinding
import app.state.DrawerViewModel
import app.main.MainViewModel
import app.navigation.NavigationViewModel
import newsticker.NewsTickerAdapter
import newsticker.NewsTickerPresenter
import newsticker.NewsTickerView
import org.koin.android.ext.android.inject
import com.prirador.live.ui.newsticker.ui.NewsTickerPlaceholder
import app.toolbar.ToolbarState
import app.toolbar.ToolbarViewModel

class NewstickerFragment : Fragment(), NewsTickerPresenter {

    /**
     * Set only in onCreateView and cleared in onDestroyView, so it is non-null exactly while the
     * fragment's view exists.
     */
    private var _binding: NewstickerBinding? = null

    /**
     * Throws NullPointerException when read before onCreateView or after onDestroyView.
     */
    val binding: NewstickerBinding
        get() = _binding!!

    /**
     * Gets this fragment through render in onResume and is reset in onPause, so each resume
     * attaches it again.
     */
    private val presenter: NewsTickerView by inject()
    private val bookmarksHelper: BookmarksUiHelper by inject()
    /**
     * Internal so NewsUpdateCollector can call reset on it; it also supplies uiState and the
     * navigation used on back press.
     */
    internal val viewModel: MainViewModel by inject()
    private val settingsViewModel: DrawerViewModel by inject()
    private val toolbarViewModel: ToolbarViewModel by inject()
    private val navigationHelper: NavigationViewModel by inject()

    companion object {

        // Called by the swipe-to-refresh listener; it only asks the presenter to show loading.
        fun retryPresenter(
            fragment: NewstickerFragment,
        ) {
            fragment.presenter.showLoading()
        }

        fun refreshPresenter(
            fragment: NewstickerFragment,
        ) {
            fragment.presenter.hideLoading()
        }

        // Navigates with the RecyclerView's NavController, passing the type's cmsId together with
        // the type itself.
        fun openArticle(
            fragment: NewstickerFragment,
            it: RecyclerView,
            type: ArticleType,
        ) {
            fragment.navigationHelper.navigateToArticle(it.findNavController(), type.cmsId, type)
        }

        // Handles a tap on the refresh view. The tapped view must be a RefreshView, because the
        // unchecked cast throws otherwise.
        fun refreshWithDelay(
            fragment: NewstickerFragment,
            it: View,
        ) {
            (it as RefreshView).stopRefreshing(fragment.binding.recyclerView)
            // The runnable is posted to the main looper and is not cancelled, so it still runs if
            // the view is destroyed within the 700 ms; refreshPresenter touches only the
            // presenter, never the binding.
            Handler(Looper.getMainLooper()).postDelayed({ refreshPresenter(fragment) }, 700)
        }
    }

    /**
     * Enabled from construction and registered only between onResume and onPause, so it intercepts
     * back only while the screen is resumed.
     */
    private val backCallback =
        object :
            OnBackPressedCallback(
                true,
            ) { // default to enabled

            override fun handleOnBackPressed() {
                // without a linear layout manager the list counts as scrolled to the top
                val isAtTop =
                    (binding.recyclerView.layoutManager as? LinearLayoutManager)
                        ?.let { it.findFirstVisibleItemPosition() > 0 } != true
                // An open drawer takes priority: the press only closes it, whatever the scroll
                // position.
                if (settingsViewModel.state.value.isNavDrawerOpened) {
                    settingsViewModel.setNavDrawerOpened(false)
                } else if (isAtTop) {
                    // For example, with first visible row 0, or -1 for an empty list, back
                    // navigates here; with row 3 it scrolls up instead.
                    viewModel.navigateToResId(
                        R.id.news_navigation,
                    )
                } else {
                    binding.recyclerView.smoothScrollToPosition(0)
                }
            }
        }

    /**
     * Appends to the adapter; it does nothing if no NewsTickerAdapter is attached.
     */
    private fun addTeaser(newsItem: TeaserArticleVO) {
        (binding.recyclerView.adapter as NewsTickerAdapter?)?.addItem(newsItem)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with attachToRoot false, so the fragment framework adds it to the container
        // itself.
        val view = inflater.inflate(R.layout.fragment_newsticker, container, false)
        // bind every child view; the first one that is missing aborts with its id
        var missingId = R.id.bottomSpacer
        // missingId always holds the id about to be looked up, so an early return@bind leaves it
        // naming the exact absent view for the throw below.
        run bind@{
            val bottomSpacer = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            missingId = R.id.clock
            // clock must exist but is not kept in the binding; the same holds for
            // newstickerInfoBar.
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.clockHandHours
            val clockHandHours = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.clockHandMinutes
            val clockHandMinutes = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.dateLabel
            val dateLabel = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            // Unchecked cast, so the layout root must be a ConstraintLayout or this throws
            // ClassCastException.
            val root = view as ConstraintLayout
            missingId = R.id.newstickerInfoBar
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = R.id.newstickerRecyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@bind
            missingId = R.id.publishTimeLabel
            val publishTimeLabel = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = R.id.refreshView
            val refreshView = ViewBindings.findChildViewById<RefreshView>(view, missingId) ?: return@bind
            missingId = R.id.swipeRefresh
            val swipeRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, missingId) ?: return@bind
            _binding =
                NewstickerBinding(
                    root,
                    bottomSpacer,
                    clockHandHours,
                    clockHandMinutes,
                    dateLabel,
                    recyclerView,
                    publishTimeLabel,
                    refreshView,
                    swipeRefresh,
                )
            // Reached only when every lookup succeeded; it returns from onCreateView itself and
            // skips the throw.
            return binding.root
        }
        // Reached only through an early return@bind.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter was built with this binding and RecyclerView, so it is detached from the
        // list before the binding reference is dropped.
        with(binding.recyclerView) { adapter = null }
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Paired with addCallback in onResume, which keeps back handling limited to the resumed
        // period.
        backCallback.remove()
        presenter.reset()
    }

    override fun onResume() {
        super.onResume()
        // The shared toolbar is rebuilt on every resume with the newsticker title and the E-paper
        // lane toggle, since another screen may have changed it.
        toolbarViewModel.setState(
            ToolbarState(
                showLogo = false,
                showSettings = true,
                showBackButton = false,
                laneToggle = LaneType.E_PAPER,
                showSpacer = false,
                customTitle = getString(R.string.toolbar_label_newsticker),
                showSearch = false,
            ),
        )
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        // Attaches this fragment as the render target again after the reset in onPause.
        presenter.render(this)
        (binding.recyclerView.adapter as NewsTickerAdapter).requestRefresh()
        AnalyticsFacade.trackHomeView(requireContext())
    }

    /**
     * The success message is scheduled only for refreshes that did not start with a swipe, while
     * home-view tracking runs in both cases.
     */
    override fun showRefreshSuccess() {
        // skip while a swipe refresh is in progress
        if (!binding.swipeRefresh.isRefreshing) {
            binding.refreshView.scheduleSuccessMessage(binding.recyclerView)
        }
        AnalyticsFacade.instance.trackHomeView(requireContext())
    }

    override fun clearNews() {
        (binding.recyclerView.adapter as NewsTickerAdapter?)?.clearItems()
    }

    /**
     * Uses the same swipe guard as showRefreshSuccess: while the swipe spinner shows, the
     * new-content hint is suppressed.
     */
    override fun onRefresh() {
        if (!binding.swipeRefresh.isRefreshing) {
            binding.refreshView.showNewContent()
        }
    }

    /**
     * Hands the loaded list to the adapter's setItems; it is skipped if no adapter is attached.
     */
    override fun onNewsLoaded(newsItems: List<NewsItemType>) {
        with(binding) { (recyclerView.adapter as NewsTickerAdapter?)?.let { it.setItems(newsItems) } }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.swipeRefresh.applyHbColorScheme()

        // A swipe calls retryPresenter, which asks the presenter to show loading.
        binding.swipeRefresh.setOnRefreshListenerWithTimeout { retryPresenter(this) }

        with(binding.recyclerView) {
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            // The adapter receives the list and the binding directly, and its click callback
            // navigates to the tapped article's type through this RecyclerView.
            adapter =
                NewsTickerAdapter(
                    requireActivity(),
                    bookmarksHelper,
                    binding.recyclerView,
                    binding,
                ) { type -> openArticle(this@NewstickerFragment, this, type) }
            // Must be a LinearLayoutManager, because the scroll listener below casts to it without
            // a check.
            layoutManager = LinearLayoutManager(context)
            // report the first fully visible row to the adapter
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    // Fires on every scroll step; -1 (RecyclerView.NO_POSITION) means no row is
                    // fully visible, and then nothing is reported.
                    override fun onScrolled(
                        recyclerView: RecyclerView,
                        dx: Int,
                        dy: Int,
                    ) {
                        super.onScrolled(recyclerView, dx, dy)
                        // find position of first complete visible row
                        (binding.recyclerView.layoutManager as LinearLayoutManager)
                            .findFirstCompletelyVisibleItemPosition()
                            .takeIf { it != -1 }
                            ?.let {
                                (binding.recyclerView.adapter as NewsTickerAdapter).trackVisibleItem(
                                    it,
                                )
                            }
                    }
                },
            )
        }

        launchOnLifecycle {
            // Each launch makes a new NewsUpdateCollector that collects MainViewModel.uiState for
            // this fragment.
            viewModel.uiState.collect(NewsUpdateCollector(this@NewstickerFragment))
        }

        // The tapped view is passed on and cast to RefreshView in refreshWithDelay.
        binding.refreshView.setOnClickListener { refreshWithDelay(this, it) }

        // Five placeholder teasers fill the list until onNewsLoaded delivers content; they are
        // added only after the adapter is set above, because addTeaser skips silently without one.
        repeat(5) {
            addTeaser(NewsTickerPlaceholder.getPlaceholder())
        }
    }
}
