/*
 * Cancels the binder's pending selection job and moves the pager to the selected tab's page;
 * reselecting or unselecting a tab does nothing.
 */
package app.paywall2;

import com.google.android.material.tabs.TabLayout;

import kotlinx.coroutines.Job;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
   public final TabsBinder host;

   public TabSelectionListener(TabsBinder host) {
      this.host = host;
   }

   @Override
   public final void onTabReselected(TabLayout.Tab tab) {
   }

   @Override
   public final void onTabSelected(TabLayout.Tab tab) {
      tab.getClass();
      TabsBinder binder = this.host;
      Job selectionFlow = binder.selectionFlow;
      if (selectionFlow != null) {
         selectionFlow.cancel(null);
      }

      // Moving the pager fires the page callback, which finds the tab already matching and
      // launches no new job.
      binder.pager.setCurrentItem(tab.getPosition());
   }

   @Override
   public final void onTabUnselected(TabLayout.Tab tab) {
   }
}
