/*
 * Kotlin no-argument callback that a PodcastsRefreshScheduler registers on its store's change
 * lists. Each invoke updates the LatestPodcastsFragment as its mode requires. It then posts a
 * RefreshRunnable to the scheduler's handler for ten minutes later (600000 ms).
 */
package podcast.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import podcasts.LatestPodcastsFragment;

public final class ScheduleRefreshAction implements Function0 {
    public final int mode;
    public final PodcastsRefreshScheduler scheduler;

    public ScheduleRefreshAction(PodcastsRefreshScheduler scheduler, int mode)
    {
       this.mode = mode;
       this.scheduler = scheduler;
    }

    @Override
    public final Object invoke()
    {
        // Mode 0 pushes the cached series, mode 1 refreshes the fragment and then pushes the
        // series, mode 2 only schedules, and mode 3 only refreshes. A null callback skips the
        // fragment work, but the refresh is still scheduled.
        switch (mode) {
            case 0:
                LatestPodcastsFragment callback4 = this.scheduler.callback;
                  if (callback4 != null) {
                     callback4.updatePodcastList(this.scheduler.store.podcastSeries);
                  }
                  this.scheduler.handler.postDelayed((Runnable)(new RefreshRunnable(this.scheduler, 0)), 600000L);
                  break;

            case 1:
               LatestPodcastsFragment callback3 = this.scheduler.callback;
                  if (callback3 != null) {
                     callback3.refresh();
                  }

                  LatestPodcastsFragment callback5_2 = this.scheduler.callback;

                  if (callback5_2 != null) {
                     callback5_2.updatePodcastList(this.scheduler.store.podcastSeries);
                  }

                  this.scheduler.handler.postDelayed((Runnable)(new RefreshRunnable(this.scheduler, 3)), 600000L);
                  break;

            case 2:
                  this.scheduler.handler.postDelayed((Runnable)(new RefreshRunnable(this.scheduler, 1)), 600000L);
                  break;

            default:
                LatestPodcastsFragment callback5 = this.scheduler.callback;
                   if (callback5 != null) {
                      callback5.refresh();
                   }

                    this.scheduler.handler.postDelayed(((Runnable)(new RefreshRunnable(this.scheduler, 2))), 600000L);
                    break;
        }
        // Unit is returned because Function0 must yield a value to Kotlin callers.
        return Unit.INSTANCE;
    }


}
