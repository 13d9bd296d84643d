/*
 * Keeps the latest-episodes fragment in step with a PodcastCache by registering
 * ScheduleRefreshAction callbacks on the store's syncedPodcasts and downloadQueue lists. start
 * always clears the registrations first. It then adds the mode 2 action to syncedPodcasts and the
 * mode 0 action to downloadQueue, pushes any cached series and restarts the fetch. Those actions
 * each post a RefreshRunnable ten minutes later, and stop removes all four actions so the store no
 * longer calls back into this scheduler.
 */
package podcast.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.capping.PodcastCache;
import podcasts.LatestPodcastsFragment;

public final class PodcastsRefreshScheduler implements SchedulerLifecycle {
   /**
    * May be null; the list push and fragment updates are then skipped.
    */
   public LatestPodcastsFragment callback;
   public final PodcastCache store;
   public final Handler handler;
   public final ScheduleRefreshAction onAddedCallback;
   public final ScheduleRefreshAction onRemovedCallback;
   public final ScheduleRefreshAction onListChangedCallback;
   public final ScheduleRefreshAction onListRemovedCallback;

   public PodcastsRefreshScheduler(final PodcastCache store) {
      this.store = store;
      this.handler = new Handler(Looper.getMainLooper());


      this.onAddedCallback = new ScheduleRefreshAction(this, 0);
      this.onRemovedCallback = new ScheduleRefreshAction(this, 1);
      this.onListChangedCallback = new ScheduleRefreshAction(this, 2);
      this.onListRemovedCallback = new ScheduleRefreshAction(this, 3);
   }

   public final void start() {
      // Drops any pending delayed fetch, so the restarted fetch does not add a second loop.
      handler.removeCallbacksAndMessages(null);
      stop();
      store.syncedPodcasts.add(onListChangedCallback);
      store.downloadQueue.add(onAddedCallback);
      if(store.podcastSeries.size() > 0) {
         LatestPodcastsFragment cb = callback;
         if(cb != null) {
            cb.updatePodcastList(store.podcastSeries);
         }
      }
      store.restartFetch();
   }

   public final void stop()
   {
      ArrayList syncedPodcasts = store.syncedPodcasts;
      syncedPodcasts.remove(onListChangedCallback);
      ArrayList downloadQueue = store.downloadQueue;
      downloadQueue.remove(onAddedCallback);
      syncedPodcasts.remove(onListRemovedCallback);
      downloadQueue.remove(onRemovedCallback);
   }


}
