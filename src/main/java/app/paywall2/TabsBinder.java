/*
 * Links a TabLayout to a ViewPager2. attach rebuilds one tab per adapter item, lets
 * tabConfigurator set up each tab, then registers the page-change and tab-selection listeners.
 * Both listeners are built once in the constructor with this binder, and attach removes them
 * before adding them again. This keeps one registration each however often attach runs. With no
 * adapter set, attach reports an error and leaves the tabs and listeners as they were.
 */
package app.paywall2;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.adapters.ErrorReporter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Job;

public final class TabsBinder {

    public final TabLayout tabs;

    public final ViewPager2 pager;

    public final LifecycleCoroutineScope scope;

    /**
     * Called with each new tab and its index before the tab is added, for example to set its text.
     */
    public final Function2<? super TabLayout.Tab, ? super Integer, Unit> tabConfigurator;

    public final PageChangeListener pageChangeListener;

    public final TabSelectionListener tabSelectedListener;

    public Job selectionFlow;

    public TabsBinder(TabLayout tabs, ViewPager2 pager, LifecycleCoroutineScope scope, Function2<? super TabLayout.Tab, ? super Integer, Unit> tabConfigurator) {
        this.tabs = tabs;
        this.pager = pager;
        this.scope = scope;
        this.tabConfigurator = tabConfigurator;
        this.pageChangeListener = new PageChangeListener(this);
        this.tabSelectedListener = new TabSelectionListener(this);
    }

    /**
     * position marks which new tab is added as selected; null passes none as selected. For
     * example, 3 items and position 1 give tabs 0, 1 and 2, with tab 1 selected.
     */
    public final void attach(Integer position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = this.pager.getAdapter();
        if (adapter != null) {
            TabLayout tabLayout = this.tabs;
            // Clearing first keeps a second attach, after the adapter changes, from adding tabs to
            // the old ones.
            tabLayout.removeAllTabs();
            RecyclerView.Adapter<RecyclerView.ViewHolder> currentAdapter = this.pager.getAdapter();
            if (currentAdapter != null) {
                int itemCount = currentAdapter.getItemCount();
                for (int i = 0; i < itemCount; i++) {
                    TabLayout.Tab newTab = tabLayout.newTab();
                    boolean selected = position != null && position.intValue() == i;
                    this.tabConfigurator.invoke(newTab, Integer.valueOf(i));
                    tabLayout.addTab(newTab, selected);
                }
            }
            // Removing before adding keeps repeated attach calls from stacking duplicate
            // callbacks.
            this.pager.unregisterOnPageChangeCallback(this.pageChangeListener);
            this.tabs.removeOnTabSelectedListener(this.tabSelectedListener);
            this.pager.registerOnPageChangeCallback(this.pageChangeListener);
            this.tabs.addOnTabSelectedListener(this.tabSelectedListener);
            return;
        }
        ErrorReporter.report("ViewPager2 does not have an adapter set.");
    }
}
