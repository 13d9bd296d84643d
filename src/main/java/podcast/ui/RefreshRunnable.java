/*
 * Delayed task posted by ScheduleRefreshAction that restarts the scheduler's store fetch ten
 * minutes after a change notice.
 */
package podcast.ui;

public final class RefreshRunnable implements Runnable {
         public final int mode;
         public final PodcastsRefreshScheduler scheduler;

         public RefreshRunnable(PodcastsRefreshScheduler scheduler, int mode) {
            this.mode = mode;
            this.scheduler = scheduler;
         }

         @Override
         public final void run() {
            // Every mode makes the same restartFetch call; the mode records only which action
            // posted it.
            switch(this.mode) {
            case 0:
               this.scheduler.store.restartFetch();
               return;
            case 1:
               this.scheduler.store.restartFetch();
               return;
            case 2:
               this.scheduler.store.restartFetch();
               return;
            default:
               this.scheduler.store.restartFetch();
               return;
            }
         }
}
