/*
 * Reloads downloaded podcasts from a PodcastCache into the downloads fragment. refreshList
 * switches between an empty-state layout and the list, gives the list adapter a sorted copy of the
 * podcasts, and then posts a delayed DispatchRunnable for the next refresh.
 */
package podcast.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.capping.PodcastCache;
import app.di.DispatchRunnable;
import kotlin.Lazy;
import podcasts.DownloadedPodcastsFragment;

import java.util.ArrayList;
import java.util.Collection;

public final class PodcastsRefresher implements AudioPlayerTab {
     public final PodcastCache store;
     public final Handler handler;
     /**
      * Null when no fragment is attached; the view updates are then skipped, but the next refresh
      * is still posted.
      */
     public DownloadedPodcastsFragment fragment;
     
     public PodcastsRefresher(PodcastCache store) {
      this.store = store;
      this.handler = new Handler(Looper.getMainLooper());
   }

   public final void refreshList() {
      ArrayList list = store.loadPodcasts();
      boolean empty = list.isEmpty();
      DownloadedPodcastsFragment v1_1 = fragment;
      // An empty result shows the tertiary layout and hides the recycler (0 is View.VISIBLE, 8 is
      // View.GONE); a non-empty result does the reverse.
      if (empty) {
         if(v1_1 != null) {
            ((ConstraintLayout) v1_1.binding.tertiary).setVisibility(0);
            ((RecyclerView) v1_1.binding.secondary).setVisibility(8);
         }
      } else {
         if(v1_1 != null) {
            ((ConstraintLayout) v1_1.binding.tertiary).setVisibility(8);
            ((RecyclerView) v1_1.binding.secondary).setVisibility(0);
         }
         DownloadedPodcastsFragment currentFragment = fragment;
         if(currentFragment != null) {
            // The adapter gets a new list built from a copy of the loaded podcasts and a
            // SortComparator, and notifyDataSetChanged then redraws every row.
            ArrayList podcasts = new ArrayList<>(list);
            RecyclerView.Adapter adapter = ((RecyclerView) currentFragment.binding.secondary).getAdapter();
            PodcastDownloadsAdapter downloadsAdapter;
            if(adapter instanceof PodcastDownloadsAdapter) {
               downloadsAdapter = (PodcastDownloadsAdapter) adapter;
            } else {
               downloadsAdapter = null;
            }

            // The loading state on the fragment's PodcastsViewModel is cleared only when the
            // adapter is a PodcastDownloadsAdapter; otherwise a message is logged and the list is
            // left as it was.
            if(downloadsAdapter != null) {
               ((PodcastsViewModel)((Lazy)currentFragment.subscriptionViewModel).getValue()).hideLoading();
               downloadsAdapter.items = new ArrayList<>((Collection) kh.v_2.W0(podcasts, new SortComparator(0)));
               downloadsAdapter.notifyDataSetChanged();
            } else {
               wn.e.a.e("Could not find an recycler adapter for latest podcasts.");
            }
         }
      }

      // Schedule the next refresh in ten minutes.
      Handler localHandler = handler;

      DispatchRunnable dr = new DispatchRunnable(new androidx.activity.result.b_2(this, 21), 15);

      localHandler.postDelayed(dr, 600000L);
   }
}
