/*
 * Shows all e-paper editions in a RecyclerView with pull-to-refresh, and sets itself as the state
 * of the EditionsLoader obtained through Koin while it lives. onCreateView builds the binding from
 * the inflated layout. onViewCreated then wires the adapter, layout manager and listeners and
 * starts a fresh loader job, and addEdition appends items to the adapter later on. onResume
 * compares the stored login state with the preferences and, when it changed, replaces this
 * fragment with a new instance. It then shows the toolbar lane toggle, which onPause hides again.
 */
package app.epaper2

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics.PianoAnalytics
import app.cache.ImageCache
import app.cache.ImageCacheState
import app.callback.ArticleCoordinator
import app.epaper.EPaperDownloader
import app.paywall.CoroutineBlock
import app.paywall.PaywallViewModel
import app.paywall2.ActivityResultHandler
import app.unreachable.Unreachable
import calendar.format.EPaperAdapter
import calendar.format.EditionsLoader
import calendar.format.MonthNameFormatter
import com.prirador.live.R
import com.prirador.live.data.models.content.EPaperItemVO
import com.prirador.live.ui._common.PullToRefreshView
import com.prirador.live.ui._common.ToolbarView
import com.prirador.live.ui.epaper.ui.EPaperActivity
import com.prirador.live.ui.epaper.ui.EPaperAllEditionsLayoutManager
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.utils.extensions.launchOnLifecycle
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.state2.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EPaperAllEditionsFragment : Fragment(), KoinComponent {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every !! access must run while the view
     * exists. EPaperActivityClickListener also reads it to scroll the list.
     */
    @JvmField
    var binding: EPaperDownloader? = null
    /**
     * Login state seen at the last onViewCreated or on a change found in onResume; onResume
     * compares against it to detect a login or logout.
     */
    private var isLoggedIn = false
    private val preferencesLazy: Lazy<PreferencesDataSource> = inject()
    private val viewModelLazy: Lazy<PaywallViewModel> = inject()
    private val loginViewModelLazy: Lazy<ImageCache> = inject()
    private val cacheLazy: Lazy<MonthNameFormatter> = inject()
    /**
     * Main-thread handler whose pending callbacks and messages are all removed in onDestroy.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Registered during construction, as the Activity Result API requires registration before the
     * fragment is created. EPaperClickListener launches the calendar activity through it.
     */
    val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(this, 2)
    )
    private val adapterCallback: ArticleCoordinator = ArticleCoordinator(this, 16)

    override fun getKoin(): Koin = com.bumptech.glide.e.n()

    /**
     * Appends one edition and redraws the whole list. The call is ignored when the fragment is
     * detached or being removed, and when the list has no EPaperAdapter.
     */
    fun addEdition(ePaperItemVO: EPaperItemVO) {
        if (isAdded && !isRemoving) {
            val recyclerView = binding!!.ePaperRecyclerView as RecyclerView
            val adapter = recyclerView.adapter as EPaperAdapter?
            if (adapter != null) {
                val ePaperItems = adapter.epaperItems
                ePaperItems.add(ePaperItemVO)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.fragment_epaper_all_editions, viewGroup, false)
        val root = view as ConstraintLayout
        // id holds the view being looked up, so the failure message names the first one missing.
        // For example, a present recycler view but an absent pullToRefreshButton gives a message
        // naming pullToRefreshButton.
        var id = R.id.ePaperRecyclerView
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.ePaperRecyclerView)
        if (recyclerView != null) {
            id = R.id.pullToRefreshButton
            val pullToRefresh = ViewBindings.findChildViewById<PullToRefreshView>(view, R.id.pullToRefreshButton)
            if (pullToRefresh != null) {
                this.binding = EPaperDownloader(root, recyclerView, pullToRefresh, 17)
                return root
            }
        }
        val missingId = view.resources.getResourceName(id)
        // Unreachable.fail reports the missing view by resource name, and null is returned after
        // it.
        Unreachable.fail("Missing required view with ID: $missingId")
        return null
    }

    override fun onDestroy() {
        (cacheLazy.value as EditionsLoader).state = null
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views once the view hierarchy is gone, after super has run.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        val toolbarView = (activity as EPaperActivity).binding.toolbar as ToolbarView
        toolbarView.binding.laneToggleContainer.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // A non-null userName counts as logged in.
        val loggedIn = preferencesLazy.value.userName != null
        // On a change, such as isLoggedIn false while userName is now set, the flag is updated and
        // a fresh instance replaces this one on the back stack. The list is then rebuilt for the
        // new login state.
        if (isLoggedIn != loggedIn) {
            isLoggedIn = loggedIn
            val supportFragmentManager = (activity as EPaperActivity).supportFragmentManager
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.ePaperFragmentContainer, EPaperAllEditionsFragment())
                addToBackStack(null)
            }.commitAllowingStateLoss()
        }
        ((activity as EPaperActivity).binding.toolbar as ToolbarView).binding.laneToggleContainer.visibility = View.VISIBLE
        // The overview is tracked only when cacheCleared is set and no billing flow runs. The flag
        // is then reset to false and purged is kept, so later resumes do not track again until the
        // flag is set once more.
        val cache = loginViewModelLazy.value
        val isBillingFlowRunning = viewModelLazy.value.uiStateFlow.value.isBillingFlowRunning
        val cacheState = cache.cacheState
        if (cacheState.value.cacheCleared && !isBillingFlowRunning) {
            cacheState.update { v ->
                ImageCacheState(false, v.purged)
            }
            PianoAnalytics.trackEpaperOverview(requireContext())
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        (cacheLazy.value as EditionsLoader).state = this
        // Seeds the login state so the first onResume does not see a change and replace the
        // fragment.
        isLoggedIn = preferencesLazy.value.userName != null
        val pullToRefresh = binding!!.pullToRefreshButton as PullToRefreshView
        pullToRefresh.attachTo(binding!!.ePaperRecyclerView as RecyclerView, RefreshCallback(this))
        val recyclerView = binding!!.ePaperRecyclerView as RecyclerView
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        val adapter = EPaperAdapter(requireActivity(), adapterCallback)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = EPaperAllEditionsLayoutManager(this, recyclerView.context)
        recyclerView.addOnScrollListener(ScrollResetListener(this))
        // Keeps up to 20 off-screen item views before they go to the recycled pool.
        recyclerView.setItemViewCacheSize(20)
        launchOnLifecycle(Lifecycle.State.RESUMED, CoroutineBlock(this, null, 16))
        val loader = cacheLazy.value as EditionsLoader
        // Any earlier loader job is cancelled before a new one is launched in the loader's own
        // scope. loader.loader therefore always refers to the latest job.
        val job = loader.loader
        job?.cancel(null)
        loader.loader = loader.scope.launch(block = CoroutineBlock(loader, null, 14))
    }
}
