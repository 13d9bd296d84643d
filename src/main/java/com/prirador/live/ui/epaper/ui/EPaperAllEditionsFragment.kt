/*
 * Shows the list of e-paper editions in a RecyclerView with a pull-to-refresh control, and
 * requires its host to be an EPaperActivity. The fragment attaches itself to an injected
 * presenter, which loads editions and pushes them one at a time through addEdition into the
 * adapter. A refresh, or a RESULT_OK return from a launched activity, triggers a reload. The
 * host's overlay gets an editions click listener, is shown on resume and hidden on pause. A
 * login-state change seen on resume replaces the fragment with a new instance.
 */
package com.prirador.live.ui.epaper.ui

import analytics.AnalyticsTracker
import android.app.Activity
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
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.data.models.content.EPaperItemVO
import com.prirador.live.ui._common.PullToRefreshView
import com.prirador.live.util.controller.SharedPreferencesController
import com.prirador.live.util.helper.NetworkHelper
import databinding.EPaperAllEditionsBinding
import epaper.EPaperAllEditionsPresenter
import epaper.EPaperAllEditionsView
import epaper.EPaperEditionsAdapter
import listeners.EditionsClickListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EPaperAllEditionsFragment : Fragment(), EPaperAllEditionsView, KoinComponent {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the non-null assertions below are only
     * valid while the view exists.
     */
    private var binding: EPaperAllEditionsBinding? = null
    /**
     * Login state as read in onViewCreated or the last onResume; compared in onResume to detect a
     * change.
     */
    private var isLoggedIn: Boolean = false

    /**
     * Registered as a field initializer so registration happens before the fragment is created;
     * only RESULT_OK reloads the editions.
     */
    val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                presenter.loadEditions()
            }
        }

    private val networkChecker = object : NetworkChecker {
        // Casting the host activity throws if it is not an EPaperActivity.
        override fun isOnline() = NetworkHelper.isNetworkAvailable(activity as EPaperActivity)
    }

    private val presenter: EPaperAllEditionsPresenter by inject()

    /**
     * Delayed reloads posted here are cancelled in onDestroy.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_epaper_all_editions, container, false)
        val root = view as ConstraintLayout
        // Tracks which lookup failed so the exception names it; if the recycler is found but the
        // button is not, the message names pullToRefreshButton.
        var missingId = R.id.ePaperRecyclerView
        val ePaperRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.ePaperRecyclerView)
        if (ePaperRecyclerView != null) {
            missingId = R.id.pullToRefreshButton
            val pullToRefreshButton = ViewBindings.findChildViewById<PullToRefreshView>(view, R.id.pullToRefreshButton)
            if (pullToRefreshButton != null) {
                binding = EPaperAllEditionsBinding(root, ePaperRecyclerView, pullToRefreshButton)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before the loadEditions call below so the presenter has a view to deliver
        // editions to.
        presenter.attachView(this)
        isLoggedIn = SharedPreferencesController.getUserName(requireContext()) != null

        // On refresh the list is cleared by swapping in a new empty adapter, then reloaded 350 ms
        // later; the isAdded check skips refreshes after the fragment is detached.
        binding!!.pullToRefreshButton.setUp(binding!!.ePaperRecyclerView, object : PullToRefreshView.OnRefreshListener {
            override fun onRefresh() {
                if(isAdded) {
                    binding!!.pullToRefreshButton.stopRefreshing()
                    binding!!.ePaperRecyclerView.adapter = EPaperEditionsAdapter(requireContext(), networkChecker)
                    handler.postDelayed({
                        presenter.loadEditions()
                    }, 350L)
                }
            }
        })

        binding!!.ePaperRecyclerView.apply {
            adapter = EPaperEditionsAdapter(context, networkChecker)
            layoutManager = object : LinearLayoutManager(context) {
                override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
                    val scrolledDistance = super.scrollVerticallyBy(dy, recycler, state)
                    // This is the part of dy the list could not consume; at the top, dy = -30
                    // scrolls 0, leaving -30, which is below zero.
                    val scrollDistance = dy - scrolledDistance
                    // Scrolling past the top reveals the pull-to-refresh button
                    if (scrollDistance < 0) {
                        this@EPaperAllEditionsFragment.binding!!.pullToRefreshButton.onScrolledBack()
                    }
                    return scrolledDistance
                }
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Any actual scroll resets the refresh control's offset to 0.
                    this@EPaperAllEditionsFragment.binding!!.pullToRefreshButton.scrollOffset = 0
                }
            })

            // Keeps up to 20 off-screen item views before recycling them.
            setItemViewCacheSize(20)
        }

        presenter.loadEditions()
    }

    /**
     * Appends at the end of the adapter's list; the item is dropped if the fragment is not added,
     * is being removed, or has no adapter.
     */
    override fun addEdition(ePaperItem: EPaperItemVO) {
        if (isAdded && !isRemoving) {
            val adapter = binding!!.ePaperRecyclerView.adapter as EPaperEditionsAdapter?
            if (adapter != null) {
                adapter.editions.add(ePaperItem)
                adapter.notifyItemInserted(adapter.editions.size - 1)
            }
        }
    }

    /**
     * Clicks on the host's overlay are routed to EditionsClickListener with the given editions and
     * gradient colors.
     */
    override fun setupEditionsButton(editions: ArrayList<String>, gradientColors: Map<String, List<String>>) {
        (activity as EPaperActivity).binding.container.binding.overlay.setOnClickListener(EditionsClickListener(this, editions, gradientColors))
    }

    override fun onDestroy() {
        presenter.detach()
        // Removes pending delayed reloads so none runs after the presenter is detached.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references; the fragment instance may outlive its view.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        (activity as EPaperActivity).binding.container.binding.overlay.isVisible = false
    }

    override fun onResume() {
        super.onResume()
        val loggedIn = SharedPreferencesController.getUserName(requireContext()) != null
        // Reload the screen when the login state has changed in the meantime
        if (isLoggedIn != loggedIn) {
            isLoggedIn = loggedIn
            (activity as EPaperActivity).supportFragmentManager.beginTransaction().apply {
                // Replaces this fragment with a new instance and adds it to the back stack;
                // commitAllowingStateLoss avoids an exception when state is already saved.
                replace(R.id.ePaperFragmentContainer, EPaperAllEditionsFragment())
                addToBackStack(null)
                commitAllowingStateLoss()
            }
        }
        (activity as EPaperActivity).binding.container.binding.overlay.isVisible = true
        val context = requireContext()
        // Screen display is tracked only once the tracker is initialized.
        if (AnalyticsTracker.isInitialized) {
            AnalyticsTracker.getInstance(context).trackScreenDisplay(context)
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Lets the adapter query connectivity through the fragment's host activity.
     */
    interface NetworkChecker {
        fun isOnline(): Boolean
    }
}
