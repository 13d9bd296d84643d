/*
 * Click handler for an episode button that either uses the downloaded copy or requests a download,
 * depending on whether the item has a local MP3 path.
 */
package podcast.ui;

import android.view.View;

import com.prirador.live.data.models.helpscout.PodcastUiVO;

import kotlin.jvm.functions.Function1;

public final class PodcastClickListener  implements View.OnClickListener {
    public final int mode;
    public final PodcastUiVO podcast;
    public final PodcastLatestAdapter adapter;
    public final Function1 onDownload;

    public PodcastClickListener(PodcastUiVO podcast, PodcastLatestAdapter adapter, Function1 onDownload, int mode) {
        this.mode = mode;
        this.podcast = podcast;
        this.adapter = adapter;
        this.onDownload = onDownload;
    }

    @Override
    public final void onClick(final View view) {

        switch (this.mode) {
            case 0: {
                    PodcastUiVO podcast = this.podcast;
                    // A non-null local path sends only the item's guid to the adapter's
                    // fallbackMapper; a null path passes the whole PodcastUiVO to onDownload
                    // instead.
                    if (podcast.getMp3LocalStoragePath() != null) {
                        this.adapter.fallbackMapper.invoke(podcast.getGuid());
                    } else {
                    this.onDownload.invoke(podcast);
                    }

              return;
            }
            default: {      
            PodcastUiVO podcast = this.podcast;
            if (podcast.getMp3LocalStoragePath() != null) {
                this.adapter.fallbackMapper.invoke(podcast.getGuid());
            } else {
                this.onDownload.invoke(podcast);
            }

            return;
         }
      }
    }

}
