/*
 * Kotlin two-argument callback that receives a download id and its percent progress, and updates
 * the matching row. Calls for any id other than the holder's current downloadId are ignored, so a
 * recycled row does not show another episode's progress. While downloading, the play button's
 * clicks go to a TestClickListener. At 100 percent a DownloadCompletionTask is posted through a
 * main-looper Handler to finish the row.
 */
package podcast.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import app.binding.AudioProgressBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DownloadProgressListener implements Function2
{
    public final int mode;
    public final DownloadViewHolder holder;
    public final PodcastLatestAdapter adapter;
    public final int position;

    public DownloadProgressListener(DownloadViewHolder holder, PodcastLatestAdapter adapter, int position, int mode)
    {
        this.mode = mode;
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final Object invoke(Object p1, Object p2)
    {
        int mode = this.mode;
        String downloadId = (String) p1;
        int progress = (Integer) p2;
        // Mode 0 treats the holder as a PodcastPsyopsViewHolder and posts completion mode 1; any
        // other mode treats it as a PodcastChaosViewHolder and posts mode 0, matching the casts in
        // DownloadCompletionTask.
        switch (mode) {
            case 0: {
                DownloadViewHolder holder = this.holder;
                if (downloadId.equals(holder.downloadId)) {
                    AudioProgressBinding binding = ((PodcastPsyopsViewHolder) holder).binding;
                    binding.playButton.setOnClickListener(new TestClickListener(1));
                    binding.progressBar.setProgress(progress);
                    if (progress >= 100) {
                        new Handler(Looper.getMainLooper()).post(new DownloadCompletionTask(holder, adapter, position, 1));
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                DownloadViewHolder holder = this.holder;
                if (downloadId.equals(holder.downloadId)) {
                    AudioProgressBinding binding = ((PodcastChaosViewHolder) holder).binding;
                    View playButton = binding.playButton;
                    ProgressBar progressBar = binding.progressBar;
                    playButton.setOnClickListener(new TestClickListener(0));
                    progressBar.setProgress(progress);
                    // Here completion is posted only while the bar is still visible; for example,
                    // a second 100 that arrives after the posted task hid the bar posts nothing.
                    if (progress >= 100 && progressBar.getVisibility() == 0) {
                        new Handler(Looper.getMainLooper()).post(new DownloadCompletionTask(holder, adapter, position, 0));
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
