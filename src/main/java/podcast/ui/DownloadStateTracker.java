/*
 * Keeps one pair of TimerAction callbacks registered on a PodcastCache's syncedPodcasts and
 * downloadQueue lists and pushes cached series to a PodcastSeriesFragment. registerCallbacks and
 * resume each remove all four actions first, then add their own pair and call restartFetch, so
 * switching between them never leaves a duplicate registration. unregisterCallbacks removes every
 * action, which is how the store stops invoking this tracker.
 */
package podcast.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.capping.PodcastCache;
import podcasts.PodcastSeriesFragment;

public final class DownloadStateTracker implements DownloadStateController
{
    /**
     * Set from outside and may be null; the series push is skipped when it is.
     */
    public PodcastSeriesFragment listener;
    public final PodcastCache store;
    public final Handler handler;

    public final TimerAction onItemsChanged;

    public final TimerAction onItemsAdded;

    public final TimerAction onItemsRemoved;

    public final TimerAction onItemsChangedAlt;

    public DownloadStateTracker(PodcastCache store)
    {
        this.store = store;
        this.handler = new Handler(Looper.getMainLooper());

        this.onItemsChanged = new TimerAction(this, 0);
        this.onItemsAdded = new TimerAction(this, 1);
        this.onItemsRemoved = new TimerAction(this, 2);
        this.onItemsChangedAlt = new TimerAction(this, 3);
    }

    public final void registerCallbacks()
    {
        this.handler.removeCallbacksAndMessages(null);
        this.unregisterCallbacks();
        this.store.syncedPodcasts.add(this.onItemsChangedAlt);
        this.store.downloadQueue.add(this.onItemsAdded);
        this.store.restartFetch();
    }

    public final void resume()
    {
        // Drops any pending delayed fetch, so the restarted fetch does not add a second loop.
        this.handler.removeCallbacksAndMessages(null);
        this.unregisterCallbacks();
        this.store.syncedPodcasts.add(this.onItemsRemoved);
        this.store.downloadQueue.add(this.onItemsChanged);
        // Only a non-empty cached series list is pushed, so the fragment keeps its current content
        // while the store is still empty.
        if (this.store.podcastSeries.size() > 0)
        {
            final PodcastSeriesFragment listener = this.listener;
            if (listener != null)
                listener.updateSeriesList(this.store.podcastSeries);
        }
        this.store.restartFetch();
    }

    public final void unregisterCallbacks()
    {
        ArrayList syncedPodcasts = this.store.syncedPodcasts;
        // Removing an action that is not in a list leaves the list unchanged, so calling this with
        // nothing registered has no effect.
        syncedPodcasts.remove(this.onItemsRemoved);
        ArrayList downloadQueue = this.store.downloadQueue;
        downloadQueue.remove(this.onItemsChanged);
        syncedPodcasts.remove(this.onItemsChangedAlt);
        downloadQueue.remove(this.onItemsAdded);
    }
}
