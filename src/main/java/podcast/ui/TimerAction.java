/*
 * Runs one step of a refresh cycle on a DownloadStateTracker, chosen by kind. A step may push the
 * store's series list to the listening fragment or end its refresh, and each step then posts a
 * RefreshTask to the tracker's handler 600000 ms (ten minutes) later. The next task's kind depends
 * on this one: 0 posts 2, 1 posts 0, 2 posts 1, and any other kind posts 3.
 */
package podcast.ui;

import podcasts.PodcastSeriesFragment;

public final class TimerAction implements zh.a_2 {
    public final int kind;
    public final DownloadStateTracker owner;

    public TimerAction(DownloadStateTracker host, int kind) {
        this.kind = kind;
        this.owner = host;
    }

    @Override
    public final Object invoke() {
        // each step schedules the next one ten minutes later
        switch (kind) {
            case 0: {
                DownloadStateTracker tracker = owner;
                PodcastSeriesFragment frag4 = tracker.listener;
                // The listener may be null; then only the next task is posted.
                if (frag4 != null) {
                    PodcastSeriesStore store4 = tracker.store;
                    frag4.updateSeriesList(store4.seriesList);
                }
                tracker.handler.postDelayed(new RefreshTask(tracker, 2), 600000L);
                break;
            }
            case 1: {
                DownloadStateTracker tracker = owner;
                PodcastSeriesFragment fragment = tracker.listener;
                if (fragment != null) {
                    // The refresh is finished before the list is pushed.
                    fragment.finishRefresh();
                }
                PodcastSeriesFragment frag2 = tracker.listener;
                if (frag2 != null) {
                    PodcastSeriesStore store2 = tracker.store;
                    frag2.updateSeriesList(store2.seriesList);
                }
                tracker.handler.postDelayed(new RefreshTask(tracker, 0), 600000L);
                break;
            }
            case 2: {
                DownloadStateTracker tracker = owner;
                tracker.handler.postDelayed(new RefreshTask(tracker, 1), 600000L);
                break;
            }
            default: {
                DownloadStateTracker tracker = owner;
                PodcastSeriesFragment frag1 = tracker.listener;
                if (frag1 != null) {
                    frag1.finishRefresh();
                }
                tracker.handler.postDelayed(new RefreshTask(tracker, 3), 600000L);
                break;
            }
        }
        return jh.z_2.a;
    }
}
