/*
 * Runnable tied to a DownloadStateTracker that restarts its PodcastCache fetch, whatever index it
 * was built with.
 */
package podcast.ui;

public final class RefreshTask implements Runnable
{
    public final int index;
    public final DownloadStateTracker owner;

    public RefreshTask(DownloadStateTracker owner, int index)
    {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // All four branches call the same restartFetch on the owner's store.
        switch (index)
        {
            case 0:
                owner.store.restartFetch();
                return;

            case 1:
                owner.store.restartFetch();
                return;

            case 2:
                owner.store.restartFetch();
                return;

            default:
                owner.store.restartFetch();
                return;
        }
    }
}
