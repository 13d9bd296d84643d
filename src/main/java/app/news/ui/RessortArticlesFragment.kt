/*
 * Hosts one ressort page: a list of teaser articles or, for ad titles, a full-page swipe ad.
 * onCreateView binds the views into a ModularHolder. onViewCreated either loads the ad, or sets up
 * the list and adds placeholders until the ressort view model delivers items. The shared
 * RentezaViewModel state keeps the per-title scroll states, the set of titles already shown, and
 * scroll-to-top requests. onPause saves the list position and removes the back-press callback,
 * onResume adds it back, and onDestroyView releases the adapter and ad views before the holder is
 * cleared.
 */
package app.news.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.core.ModularHolder
import app.state.DrawerViewModel
import app.navigation.NavigationViewModel
import app.launch.TeaserListAdapter
import com.prirador.live.R
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.ui._common.PullToRefreshView
import com.prirador.live.ui._common.RefreshView
import com.prirador.live.ui.news.ui.RessortGridLayoutManager
import com.prirador.live.ui.renteza.RentezaFragment
import com.prirador.live.util.helper.AdMobHelper
import com.prirador.live.util.helper.AdMobHelper.Companion.isAdTitle
import com.prirador.live.util.helper.BookmarksUiHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import util.launchOnLifecycle
import app.news.ressort.RessortViewModel
import renteza.RentezaViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RessortArticlesFragment : Fragment() {

    /**
     * Set in onCreateView and null after onDestroyView, so every binding!! must run between the
     * two. Slots: secondary is the RecyclerView, separator the PullToRefreshView, queueOrList the
     * RefreshView, and extra the ad RelativeLayout.
     */
    var binding: ModularHolder? = null

    var scrolledDistance: Int = 0
    var lastScrollPosition: Int = 0

    val viewModel: RentezaViewModel by inject()
    val bookmarksHelper: BookmarksUiHelper by inject()
    val adMobHelper: AdMobHelper by inject()
    val contentViewModel: RessortViewModel by viewModel()
    val navigationLazy: Lazy<NavigationViewModel> = inject()
    val drawerLazy: Lazy<DrawerViewModel> = inject()

    val handler = Handler(Looper.getMainLooper())

    var rentezaFragment: RentezaFragment? = null
    var title: String = arguments?.getString("title") ?: "not_initialized"
    var isAdTitle: Boolean = false
    var isPageResumed: Boolean = false

    val refreshListener = FragmentRefreshListener(this)
    val backPressCallback = BackPressCallback(this)

    companion object {

        // Needs a live view. A GridLayoutManager is a LinearLayoutManager, so the cast succeeds.
        // An empty list reports -1 and, like position 0, takes the else branch. Example: first
        // visible item 5 scrolls smoothly to 0 and asks for expanded tabs; first visible item 0
        // navigates to the first page instead.
        fun resetScroll(fragment: RessortArticlesFragment) {
            // Scroll to top if needed first
            val layoutManager =
                (fragment.binding!!.secondary as RecyclerView).layoutManager as? LinearLayoutManager

            // Only scroll if the list is not already at the top
            val firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition()

            if (firstVisiblePosition != null && firstVisiblePosition > 0) {
                (fragment.binding!!.secondary as RecyclerView).smoothScrollToPosition(0)
                fragment.viewModel.stateFlow.update { it.copy(shouldExpandTabs = true) }
            } else {
                fragment.viewModel.navigateToFirstPage()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The value read at construction is only a fallback; this reads the arguments again once
        // the fragment is created.
        title = arguments?.getString("title") ?: "not_initialized"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Each missingId assignment names the view about to be looked up, so the exception reports
        // the first view that is absent. For example, a layout without refreshView fails naming
        // refreshView.
        val view = inflater.inflate(R.layout.fragment_ressort, container, false)
        var missingId = R.id.articleRecyclerView
        val articleRecyclerView =
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.articleRecyclerView)
        if (articleRecyclerView != null) {
            missingId = R.id.pullToRefreshButton
            val pullToRefreshButton =
                ViewBindings.findChildViewById<PullToRefreshView>(view, R.id.pullToRefreshButton)
            if (pullToRefreshButton != null) {
                missingId = R.id.refreshView
                val refreshView = ViewBindings.findChildViewById<RefreshView>(view, R.id.refreshView)
                if (refreshView != null) {
                    // The layout root must be a ConstraintLayout, or this cast throws.
                    val layout = view as ConstraintLayout
                    missingId = R.id.swipeAdContainer
                    val swipeAdContainer =
                        ViewBindings.findChildViewById<RelativeLayout>(view, R.id.swipeAdContainer)
                    if (swipeAdContainer != null) {
                        binding = ModularHolder(
                            layout,
                            articleRecyclerView,
                            pullToRefreshButton,
                            refreshView,
                            swipeAdContainer,
                            9
                        )
                        return layout
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroy() {
        // Stops the periodic refresher that onScreenShown starts, and drops any pending
        // main-thread callbacks.
        contentViewModel.cancelRefresher()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Detaches the adapter and empties the ad container while binding is still set, then clears
     * binding.
     */
    override fun onDestroyView() {
        (binding!!.secondary as RecyclerView).adapter = null
        (binding!!.extra as RelativeLayout).removeAllViews()
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        // Back handling is only active while the page is resumed; onResume adds the callback
        // again.
        backPressCallback.remove()
        isPageResumed = false
        if (isAdTitle) {
            val extra = binding!!.extra as RelativeLayout
            // Fades the ad out over 350 ms and hides it only when the animation ends.
            extra.animate().alpha(0.0f).setDuration(350)
                .withEndAction { extra.visibility = View.GONE }.start()
        }
        val t = title
        // The saved position is stored under this page's title. The map is changed in place and
        // the same state object is returned, so StateFlow emits no new value and readers must look
        // the entry up themselves.
        val scrollState = (binding!!.secondary as RecyclerView).layoutManager?.onSaveInstanceState()
        viewModel.stateFlow.update {
            it.currentRentezaScrollStates[t] = scrollState
            it
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Bound to viewLifecycleOwner, so the callback is also removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressCallback
        )

        isPageResumed = true
        if (isAdTitle) {
            (binding!!.extra as RelativeLayout).visibility = View.VISIBLE
            (binding!!.extra as RelativeLayout).alpha = 0.0f
            (binding!!.extra as RelativeLayout).animate().alpha(1.0f).setDuration(350).start()
        } else {
            // List pages clear any swipe ad and redraw every row.
            viewModel.setSwipeAd(null)
            ((binding!!.secondary as RecyclerView).adapter as TeaserListAdapter).notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val t = title
        // Must come before the state.value.title!! read further down, or that read throws.
        contentViewModel.setTitle(t)

        isAdTitle = title.isAdTitle()

        // Ad pages hide the list, the refresh view and the pull button, and load the ad into the
        // container instead.
        if (isAdTitle) {

            (binding!!.secondary as RecyclerView).visibility = View.GONE
            (binding!!.queueOrList as RefreshView).visibility = View.GONE
            (binding!!.separator as PullToRefreshView).visibility = View.GONE

            adMobHelper.loadSwipeAd(
                binding!!.extra as RelativeLayout, title, FeedAdCallback(this)
            )
        } else {
            (binding!!.separator as PullToRefreshView).setUp(
                binding!!.secondary as RecyclerView,
                FragmentRefreshListener(this)
            )

            (binding!!.secondary as RecyclerView).run {
                // The four FragmentClickAction instances differ only by index 0 to 3;
                // ItemClickAction handles row taps. Stable ids let RecyclerView keep rows across
                // notifyDataSetChanged.
                adapter = TeaserListAdapter(
                    context,
                    bookmarksHelper,
                    refreshListener,
                    FragmentClickAction(
                        this@RessortArticlesFragment,
                        this,
                        0
                    ),
                    FragmentClickAction(
                        this@RessortArticlesFragment,
                        this,
                        1
                    ),
                    FragmentClickAction(
                        this@RessortArticlesFragment,
                        this,
                        2
                    ),
                    ItemClickAction(
                        this@RessortArticlesFragment,
                        this
                    ),
                    FragmentClickAction(
                        this@RessortArticlesFragment,
                        this,
                        3
                    ),
                    rentezaFragment
                ).apply { setHasStableIds(true) }

                overScrollMode = View.OVER_SCROLL_NEVER

                addOnScrollListener(RentezaScrollListener(this@RessortArticlesFragment))

                // Cast below: RessortGridLayoutManager must return a GridLayoutManager.
                layoutManager = RessortGridLayoutManager(this@RessortArticlesFragment, context)

                (layoutManager as GridLayoutManager).spanSizeLookup =
                    TeaserSpanSizeLookup(this@RessortArticlesFragment)

                addOnScrollListener(FeedScrollListener(this@RessortArticlesFragment))

                // Keeps up to 20 off-screen rows bound so they can return without rebinding.
                setItemViewCacheSize(20)
            }

            (binding!!.queueOrList as RefreshView).setOnClickListener(RefreshClickListener(this))

            // Appends three placeholders while the real items load. Example: on an empty list they
            // go to positions 0, 1 and 2, each announced with notifyItemInserted(size - 1). The
            // isUpdating flag is raised around each insert, and a placeholder is skipped if an
            // update is already running.
            for (i in 1..3) {
                val item: TeaserArticleVO = TeaserPlaceholder.placeholderArticle
                val adapter = (binding!!.secondary as RecyclerView).adapter as TeaserListAdapter?
                if (adapter != null) {
                    val items = adapter.items
                    if (!adapter.isUpdating) {
                        adapter.isUpdating = true
                        items.add(item)
                        adapter.notifyItemInserted(items.size - 1)
                        adapter.isUpdating = false
                    }
                }
            }

            // Read before this title is added below, so it is false on the first showing and true
            // when the page is reopened.
            val bool = viewModel.stateFlow.value.initializedRenteza.contains(title)

            if (!contentViewModel.state.value.title!!.isAdTitle()) {

                // A first showing fetches; a reopened page shows the cached items. Either way the
                // view model's periodic refresher (one at a time) starts.
                contentViewModel.onScreenShown(bool)
            }

            // This is the same in-place update as in onPause; the title is recorded without a new
            // emission.
            viewModel.stateFlow.update {
                it.initializedRenteza.add(t)
                it
            }
        }

        // While started, the ressort's state (items, refresh and update flags) drives the list.
        launchOnLifecycle { FeedStateCollectJob(this@RessortArticlesFragment, 0).invoke(this) }

        // While started, a shouldInitToTop naming this ressort scrolls to the top. The refresh UI
        // appears unless onCaughtUpSeen reports true. A missing rentezaFragment counts as caught
        // up.
        launchOnLifecycle {
            viewModel.stateFlow.collectLatest {
                if (it.shouldInitToTop == title) {
                    val isCaughtDown = rentezaFragment?.onCaughtUpSeen() ?: true
                    if (!isCaughtDown) {
                        (binding!!.queueOrList as RefreshView).showNewContent()
                    } else {
                        (binding!!.queueOrList as RefreshView).stopRefreshing(binding!!.secondary as RecyclerView)
                    }
                    (binding!!.secondary as RecyclerView).smoothScrollToPosition(0)
                }
            }
        }

        // While resumed, a scroll-to-top request for this title is cleared after 100 ms, so it
        // runs once. collectLatest restarts the wait if a newer state arrives first. The null it
        // sets is ignored by the collector above.
        launchOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.stateFlow.collectLatest {
                if (it.shouldInitToTop == title) {
                    delay(100)
                    viewModel.setInitToTop(null)
                }
            }
        }
    }

}
