/*
 * Shows a list of e-paper editions and serves as the view that the injected presenter drives:
 * items arrive one at a time through showEPaper, and showYearMonthMap makes the host toolbar open
 * a calendar picker. A year and month chosen in the calendar reset the list and ask the presenter
 * to filter. Swipe-to-refresh clears the list and, 350 ms later, asks the host to show its
 * overview fragment. Paywall state is collected while the fragment is resumed, and several methods
 * cast the host to EPaperActivity, so the fragment must live in that activity.
 */
package app.epaper.ui

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.data.models.content.EPaperItemVO
import com.prirador.live.ui.epaper.ui.EPaperActivity
import com.prirador.live.ui.epaper.ui.EPaperCalendarActivity
import com.prirador.live.util.extensions.applyHbColorScheme
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.utils.NetworkHelper
import com.prirador.shared.utils.extensions.launchOnLifecycle
import app.analytics.AnalyticsFacade
import databinding.EpaperAllEditionsBinding
import epaper.AllEditionsPresenter
import epaper.AllEditionsView
import epaper.EPaperAdapter
import com.google.gson.Gson
import app.metering.ui.TabContainerProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import paywall.PaywallViewModel
import app.paywall.purchase.PaywallPurchaseViewModel

class EPaperAllEditionsFragment : Fragment(), AllEditionsView, KoinComponent {

    /**
     * Records whether a user name was stored when the view was created, so that onResume can tell
     * if the user logged in or out in the meantime.
     */
    private var hasUserName = false

    private val preferences: PreferencesDataSource by inject()
    private val viewModel: PaywallViewModel by inject()
    private val billingManager: PaywallPurchaseViewModel by inject()
    /**
     * Registered in a property initializer, so registration happens before the fragment reaches
     * the created state, which registerForActivityResult requires.
     */
    private val calendarLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result -> handleCalendarResult(result) }

    private var binding: EpaperAllEditionsBinding? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView, because binding is null before
     * and after it.
     */
    val getBinding: EpaperAllEditionsBinding
        get() = binding!!

    private val presenter: AllEditionsPresenter by inject()
    /**
     * Passed to each adapter; it calls requireContext, so it throws if queried while the fragment
     * is detached.
     */
    private val networkChecker = object : NetworkChecker {
        override fun isNetworkAvailable(): Boolean {
            return NetworkHelper.isNetworkAvailable(requireContext())
        }
    }

    /**
     * Runs the delayed end of a refresh; its pending callbacks are removed in onDestroy.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_epaper_all_editions, container, false)
        val root = view as ConstraintLayout
        // Holds the id being checked, so the exception names the first missing view; for example,
        // a found recycler view with no swipeRefresh reports swipeRefresh.
        var missingId = R.id.ePaperRecyclerView
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.ePaperRecyclerView)
        if (recyclerView != null) {
            missingId = R.id.swipeRefresh
            val swipeRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.swipeRefresh)
            if (swipeRefresh != null) {
                binding = EpaperAllEditionsBinding(root, recyclerView, swipeRefresh)
                return getBinding.root
            }
        }
        // A required child view is missing from the inflated layout
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        presenter.reset()
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so it does not outlive the view; getBinding throws from here on.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        (activity as EPaperActivity).hideToolbarAction()
    }

    override fun onResume() {
        super.onResume()
        val newUserName = preferences.getUserName() != null
        // A change in login state while the fragment was paused makes the host show its overview
        // again.
        if (hasUserName != newUserName) {
            hasUserName = newUserName
            (activity as EPaperActivity).showOverviewFragment()
        }

        (activity as EPaperActivity).showToolbarAction()
        // Passes the current billing-flow flag and a callback that records the e-paper as opened.
        billingManager.setBillingFlowRunning(viewModel.state.value.isBillingFlowRunning) {
            AnalyticsFacade.instance.trackEPaperOpened(requireContext())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.render(this)
        hasUserName = preferences.getUserName() != null

        getBinding.swipeRefresh.applyHbColorScheme()
        getBinding.swipeRefresh.setOnRefreshListener { resetList() }

        getBinding.recyclerView.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            adapter = EPaperAdapter(requireActivity(), networkChecker)
            layoutManager = LinearLayoutManager(context)
            setItemViewCacheSize(20)
        }

        launchOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.state.collect { state ->
                billingManager.handlePurchase(requireContext(), state) {
                    AnalyticsFacade.instance.trackEPaperOpened(requireContext())
                }
                val billingFlowResult = state.billingFlowResult
                if (billingFlowResult != null) {
                    // If the host does not provide tab containers, only this emission's result
                    // handling is skipped; collection continues.
                    val tabMeteringView = activity as? TabContainerProvider ?: return@collect
                    UIHelper.consumeBillingFlowResult(requireActivity(), viewModel, tabMeteringView, billingFlowResult)
                }
            }
        }

        // Called last, after render(this) and the adapter setup, so that editions pushed back
        // through showEPaper find an attached view and an adapter.
        presenter.fetchEPapers()
    }

    override fun showEPaper(item: EPaperItemVO) {
        // Ignores editions that arrive after the fragment is gone; an item is also dropped while a
        // refresh has set the adapter to null.
        if (isAdded && !isRemoving) {
            val adapter = getBinding.recyclerView.adapter as EPaperAdapter? ?: return
            adapter.addItem(item)
        }
    }

    private fun createYearClickListener(
        years: ArrayList<String>,
        yearMonthMap: Map<String, List<String>>,
    ): View.OnClickListener = View.OnClickListener { targetView -> launchCalendar(years, yearMonthMap, targetView) }


    /**
     * The year list goes into the intent as a serializable extra, while the year-to-months map is
     * turned into a JSON string with Gson, because the intent has no extra type for a map.
     */
    private fun launchCalendar(
        years: ArrayList<String>,
        yearMonthMap: Map<String, List<String>>,
        targetView: View,
    ) {
        val intent = Intent(context, EPaperCalendarActivity::class.java)
        val serializedYearMonthMap = Gson().toJson(yearMonthMap)
        intent.putExtra(EXTRA_YEAR_ARRAY, years)
        intent.putExtra(EXTRA_YEAR_MONTH_MAP, serializedYearMonthMap)
        calendarLauncher.launch(intent)
        AnalyticsFacade.instance.onBackPressed(requireContext())
    }

    /**
     * Each call replaces the toolbar listener with one that captures the latest years and map.
     */
    override fun showYearMonthMap(
        years: ArrayList<String>, yearMonthMap: Map<String, List<String>>,
    ) {
        (activity as EPaperActivity).setToolbarClickListener(createYearClickListener(years, yearMonthMap))
    }

    private fun resetList() {
        // The layout is captured now, so the delayed callback does not go through getBinding,
        // which would throw if the view were destroyed within the 350 ms.
        val swipeRefresh = getBinding.swipeRefresh
        // Setting the adapter to null empties the list at once; it stays empty until the host
        // shows the overview again.
        getBinding.recyclerView.adapter = null
        mainHandler.postDelayed({ finishRefreshing(swipeRefresh) }, ANIMATION_DURATION)
        context?.let { ctx -> AnalyticsFacade.instance.onPageEnter(ctx) }
    }

    private fun finishRefreshing(swipeRefresh: SwipeRefreshLayout) {
        (activity as? EPaperActivity)?.showOverviewFragment()
        swipeRefresh.isRefreshing = false
    }

    private fun handleCalendarResult(result: ActivityResult) {
        // Acts only on a successful result with data; year!! and month!! throw if the calendar
        // returned either extra missing.
        if (result.data != null && result.resultCode == RESULT_OK) {
            val year = result.data?.getStringExtra(EXTRA_SELECTED_YEAR)
            val month = result.data?.getStringExtra(EXTRA_SELECTED_MONTH)
            // A fresh adapter makes the filtered editions start from an empty list instead of
            // adding to the old ones.
            getBinding.recyclerView.adapter = EPaperAdapter(requireActivity(), networkChecker)
            presenter.filterEPapers(year!!, month!!)
        }
    }

    interface NetworkChecker {
        fun isNetworkAvailable(): Boolean
    }

    companion object {
        private const val EXTRA_YEAR_ARRAY = "extra_year_array"
        private const val EXTRA_YEAR_MONTH_MAP = "extra_year_month_map"
        private const val EXTRA_SELECTED_YEAR = "extra_selected_year"
        private const val EXTRA_SELECTED_MONTH = "extra_selected_month"
        /**
         * Delay in milliseconds before a refresh ends.
         */
        private const val ANIMATION_DURATION = 350L
    }
}
