/*
 * Shows a full-screen dashboard split into four tabbed sections, each a RecyclerView fed by its
 * own SectionAdapter. onCreate sets the layout, hands the view model the mediation id passed in
 * the intent extra, initializes it and wires the tab and Done clicks. Between onStart and onStop a
 * coroutine collects one view-model flow per section and pushes every emission into that section's
 * adapter. A tab click records the selected section, and refreshTabs restyles the tabs and shows
 * only the matching list, the disclaimer and the fitting separators. onDestroy calls the view
 * model's sendIntegrationInfo before the activity goes away.
 */
package com.mibefen.sdk.configuration.dashboard.ui

import p.haeg.adnetwork.ScopeProvider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.mibefen.sdk.R
import com.mibefen.sdk.engine.AdSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import p.haeg.adapter.DashboardViewModel
import p.haeg.adapter.SectionAdapter
import p.haeg.adapter.SectionType

class DashboardActivity : Activity() {

    /**
     * Created on first use and owned by this activity instance alone, so it does not outlive it.
     */
    private val viewModel: DashboardViewModel by lazy { DashboardViewModel() }

    /**
     * Resolved lazily through findViewById, so it must first be read after setContentView;
     * onCreate calls bindListeners only after setting the layout. Each SectionType maps to the
     * list that shows it and the adapter feeding it.
     */
    private val sections: Map<SectionType, SectionRecyclerAndAdapter> by lazy {
        mapOf(
            SectionType.GENERAL_INFO to SectionRecyclerAndAdapter(
                rv = findViewById(R.id.rv_general_info_section),
                adapter = SectionAdapter()
            ),
            SectionType.MEDIATIONS to SectionRecyclerAndAdapter(
                rv = findViewById(R.id.rv_mediations_section),
                adapter = SectionAdapter()
            ),
            SectionType.AD_NETWORKS to SectionRecyclerAndAdapter(
                rv = findViewById(R.id.rv_ad_networks_section),
                adapter = SectionAdapter()
            ),
            SectionType.FEATURES to SectionRecyclerAndAdapter(
                rv = findViewById(R.id.rv_features_test_section),
                adapter = SectionAdapter()
            )
        )
    }

    private data class SectionRecyclerAndAdapter(
        val rv: RecyclerView?,
        val adapter: SectionAdapter
    )

    private val doneButton: TextView? by lazy { findViewById(R.id.btn_done) }
    private val generalInfoTab by lazy { findViewById<TextView>(R.id.tab_general_info) }
    private val mediationsTab by lazy { findViewById<TextView>(R.id.tab_mediations) }
    private val adNetworksTab by lazy { findViewById<TextView>(R.id.tab_ad_networks) }
    private val featuresTab by lazy { findViewById<TextView>(R.id.tab_features) }
    private val tabSeparator1: View? by lazy { findViewById(R.id.tab_separator1) }
    private val tabSeparator2: View? by lazy { findViewById(R.id.tab_separator2) }
    private val tabSeparator3: View? by lazy { findViewById(R.id.tab_separator3) }
    private val featuresDisclaimer: TextView? by lazy { findViewById(R.id.tv_features_test_disclaimer) }

    /**
     * Holds the parent coroutine of all flow collectors so that onStop and a repeated onStart can
     * cancel them together.
     */
    private var sectionsJob: Job? = null
    private var selectedSection = SectionType.GENERAL_INFO

    private fun bindListeners() {
        doneButton?.setOnClickListener { onDoneClicked(it) }
        sections.values.forEach {
            // Lists absent from the layout are skipped rather than failing.
            val recycler = it.rv ?: return@forEach
            recycler.adapter = it.adapter
        }
        listOf(
            generalInfoTab to SectionType.GENERAL_INFO,
            mediationsTab to SectionType.MEDIATIONS,
            adNetworksTab to SectionType.AD_NETWORKS,
            featuresTab to SectionType.FEATURES
        ).forEach { (view, sectionType) ->
            view?.setOnClickListener { onTabClicked(sectionType, it) }
        }
    }

    private fun onDoneClicked(view: View) {
        finish()
    }

    private fun onTabClicked(section: SectionType, view: View) {
        selectedSection = section
        refreshTabs()
    }

    private fun refreshTabs() {
        listOf(
            generalInfoTab,
            mediationsTab,
            adNetworksTab,
            featuresTab
        ).forEach {
            // Every tab is reset to black on transparent first, so only the selected one ends up
            // highlighted below.
            it?.setTextColor(ResourcesCompat.getColor(resources, android.R.color.black, null))
            it?.setBackgroundResource(android.R.color.transparent)
        }
        val selectedTab = when (selectedSection) {
            SectionType.GENERAL_INFO -> generalInfoTab
            SectionType.MEDIATIONS -> mediationsTab
            SectionType.AD_NETWORKS -> adNetworksTab
            SectionType.FEATURES -> featuresTab
        }
        sections.forEach {
            val recycler = it.value.rv ?: return@forEach
            recycler.visibility = if (it.key == selectedSection) View.VISIBLE else View.GONE
        }
        featuresDisclaimer?.visibility = if (selectedSection == SectionType.FEATURES) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Each separator hides when either of its two listed sections is selected; e.g. selecting
        // AD_NETWORKS hides separators 2 and 3 and leaves separator 1 visible.
        tabSeparator1?.visibility = if (selectedSection in listOf(
                SectionType.GENERAL_INFO,
                SectionType.MEDIATIONS
            )
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
        tabSeparator2?.visibility = if (selectedSection in listOf(
                SectionType.MEDIATIONS,
                SectionType.AD_NETWORKS
            )
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
        tabSeparator3?.visibility = if (selectedSection in listOf(
                SectionType.AD_NETWORKS,
                SectionType.FEATURES
            )
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // A tab missing from the layout is left unstyled, while the visibility changes above still
        // apply.
        if (selectedTab != null) {
            selectedTab.setTextColor(
                ResourcesCompat.getColor(
                    selectedTab.resources,
                    android.R.color.white,
                    null
                )
            )
            selectedTab.setBackgroundResource(R.drawable.dashboard_selected_tab_bg)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val actionBar = actionBar
        actionBar?.hide()
        setContentView(R.layout.activity_dashboard)
        // A missing extra reads as -1, and a null intent passes null to valueFrom.
        viewModel.selectAdSdk(AdSdk.valueFrom(intent?.getIntExtra(Launcher.EXTRA_MEDIATION, -1)))
        viewModel.initialize()
        bindListeners()
    }

    override fun onDestroy() {
        viewModel.sendIntegrationInfo()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Cancelling first keeps a single set of collectors even if onStart runs again without a
        // matching onStop.
        sectionsJob?.cancel()
        // Each section's adapter follows its own flow of items
        sectionsJob = ScopeProvider.scope.launch(Dispatchers.Main) {
            listOf(
                SectionType.GENERAL_INFO to viewModel.generalInfoFlow,
                SectionType.MEDIATIONS to viewModel.mediationStatusFlow,
                SectionType.AD_NETWORKS to viewModel.adNetworksFlow,
                SectionType.FEATURES to viewModel.featuresFlow
            ).forEach { (type, flow) ->
                launch {
                    // collectLatest drops the work for an older list when a newer one arrives, and
                    // a null emission clears the section by submitting an empty list.
                    flow.collectLatest {
                        sections[type]?.adapter?.submitItems(it ?: emptyList())
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Collection stops while the activity is not visible; onStart relaunches it.
        sectionsJob?.cancel()
    }

    companion object Launcher {

        private const val EXTRA_MEDIATION = "MEDIATION"

        fun launch(context: Context, mediation: AdSdk) {
            val intent = Intent(context, DashboardActivity::class.java)
            // The mediation travels as its integer id, read back in onCreate under the same key.
            intent.putExtra(EXTRA_MEDIATION, mediation.getId())
            // Needed so callers can start the dashboard from a non-Activity context such as an
            // application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
