package app.metering.ui

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * This class facilitates TabLayout and ViewPager2 interaction kinda like normal TabLayoutMediator
 * But with an optional delay before a tab gets selected
 * */
class HbTabLayoutMediator(
    private val tabLayout: TabLayout,
    private val viewPager: ViewPager2,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val selectionDelayMillis: Long = 600L,
    private val tabConfigurationStrategy: (TabLayout.Tab, Int) -> Unit
) {

    /**
     * This is the pending delayed selection. It is cancelled by every newer selection, tab tap and
     * detach, so only the latest request can land.
     */
    private var selectionJob: Job? = null

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Selecting a tab sets the pager item, which fires onPageSelected again. Skipping
            // equal positions stops that loop.
            if (tabLayout.selectedTabPosition != position) {
                selectTab(
                    position = position
                )
            } else {
                selectionJob?.cancel()
            }
        }
    }

    private val onTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {}

        override fun onTabSelected(tab: TabLayout.Tab) {
            // A tap cancels any pending delayed selection so that selection can't override the tap
            // afterwards.
            selectionJob?.cancel()
            viewPager.setCurrentItem(tab.position)
        }
        override fun onTabUnselected(tab: TabLayout.Tab?) {}
    }

    /**
     * Populates tabs based on how many items come from the ViewPager2 Adapter
     * @param selectPosition If provided selects the index
     * */
    private fun populateTabs(selectPosition: Int?) {
        // Remove all old tabs
        tabLayout.removeAllTabs()

        viewPager.adapter?.let { adapter ->
            for (i in 0 until adapter.itemCount) {
                val tab = tabLayout.newTab()
                val selectTab = (selectPosition != null && selectPosition == i)

                // Configure the tab
                tabConfigurationStrategy.invoke(tab, i)

                tabLayout.addTab(tab, selectTab)
            }
        }
    }

    /**
     * Attaches the ViewPager2 to the TabLayout
     * @param selectPosition if provided selects an index
     * */
    fun attach(selectPosition: Int? = null) {
        // Throws IllegalStateException, since tabs are created from the adapter's item count.
        check(viewPager.adapter != null) { "ViewPager2 does not have an adapter set." }
        // Tabs are built before the listeners are registered, so the initial selection doesn't
        // move the pager.
        populateTabs(selectPosition)
        viewPager.registerOnPageChangeCallback(onPageChangeCallback)
        tabLayout.addOnTabSelectedListener(onTabSelectedListener)
    }

    /**
     * Detaches the ViewPager2 from the TabLayout
     * */
    fun detach() {
        selectionJob?.cancel()
        viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        tabLayout.removeOnTabSelectedListener(onTabSelectedListener)
    }

    /**
     * Function to set the current selected tab
     * @param position index of the tab that should be selected
     * */
    fun selectTab(position: Int) {
        selectionJob?.cancel()
        // A delay of zero or less selects at once. An out-of-range position selects nothing,
        // because getTabAt returns null.
        if (selectionDelayMillis > 0) {
            // The job is tied to lifecycleScope, so it is cancelled when that lifecycle is
            // destroyed.
            selectionJob = lifecycleScope.launch {
                delay(selectionDelayMillis)
                withContext(Dispatchers.Main) {
                    tabLayout.getTabAt(position)?.select()
                }
            }
        } else {
            tabLayout.getTabAt(position)?.select()
        }
    }
}
