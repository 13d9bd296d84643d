package app.paywall2;

import androidx.viewpager2.widget.ViewPager2;

import coroutines.CoroutineLauncher;
import kotlinx.coroutines.Job;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
   public final TabsBinder host;

   public PageChangeListener(TabsBinder host) {
      this.host = host;
   }

   @Override
   public final void onPageSelected(int position) {
      TabsBinder binder = this.host;
      // When the tab already matches, as after a tab tap moved the pager, no job is launched and
      // a pending one is cancelled. Otherwise the previous job is replaced.
      if (binder.tabs.getSelectedTabPosition() != position) {
         Job selectionFlow = binder.selectionFlow;
         if (selectionFlow != null) {
            selectionFlow.cancel(null);
         }

         binder.selectionFlow = CoroutineLauncher.launch(binder.scope, null, null, (scope, continuation) -> LoadingDelayCoroutine.INSTANCE.selectTab(binder, position, (kotlin.coroutines.Continuation) continuation), 3);
      } else if (binder.selectionFlow != null) {
         binder.selectionFlow.cancel(null);
      }
   }
}
