/*
 * Completes a pull-to-refresh on the all-editions fragment. It stops the refresh indicator,
 * detaches the list adapter and posts a follow-up task to the fragment's main handler with a 350
 * ms delay.
 */
package app.epaper2;

import androidx.recyclerview.widget.RecyclerView;

import com.prirador.live.ui._common.PullToRefreshView;

import app.analytics.PianoAnalytics;
import app.epaper.EPaperDownloader;
import app.paywall2.Refreshable;

public final class RefreshCallback implements Refreshable {
   public final EPaperAllEditionsFragment fragment;

   public RefreshCallback(EPaperAllEditionsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onRefreshDone() {
      EPaperAllEditionsFragment current = this.fragment;
      // Runs only while the fragment is attached, since the steps below use its binding and views.
      if (current.isAdded()) {
         EPaperDownloader binding = current.binding;
         binding.getClass();
         PullToRefreshView refreshView = (PullToRefreshView) binding.tertiary;
         refreshView.isRefreshing = false;
         // Clearing both the flag and the offset before updateState returns the indicator to its
         // resting state.
         refreshView.pullOffset = 0;
         refreshView.updateState();
         EPaperDownloader binding1 = current.binding;
         binding1.getClass();
         ((RecyclerView) binding1.secondary).setAdapter((RecyclerView.Adapter<?>) null);
         current.mainHandler.postDelayed(new com.onesignal.internal.a_2(current, 6), 350L);
      }
      if (current.getContext() != null) {
         PianoAnalytics analytics = PianoAnalytics.INSTANCE;
      }
   }
}
