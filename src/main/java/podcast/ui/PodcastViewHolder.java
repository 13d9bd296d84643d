/*
 * Holder for one episode row in PodcastSeriesAdapter2 that fills in duration, title, date and
 * series name, wires the play and download buttons, and shows download state. bind runs each time
 * the row is reused for an item. For that reason every branch sets the icon, animator and progress
 * bar explicitly rather than relying on what a previous item left behind.
 */
package podcast.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.ads.uy;
import com.prirador.live.R;
import com.prirador.live.data.models.helpscout.PodcastUiVO;
import com.prirador.live.ui.audio.AudioPlayButtonView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.Arrays;

public final class PodcastViewHolder extends BasePodcastViewHolder {
    public final PodcastSeriesAdapter2 adapter;
    public final uy binding;
    public final ObjectAnimator downloadAnimator;

    public PodcastViewHolder(final PodcastSeriesAdapter2 adapter, uy binding) {
        super((ConstraintLayout) binding.e_3);
        this.adapter = adapter;
        this.binding = binding;
        // The download button bobs 15 pixels down and back over 700 ms. A repeat count of -1 is
        // ObjectAnimator.INFINITE, so the animation runs until bind calls end().
        downloadAnimator = ObjectAnimator.ofFloat((ImageButton) binding.i, "translationY", 0.0F, 15.0F, 0.0F)
                .setDuration(700L);
        downloadAnimator.setRepeatCount(-1);   
    }

    public final void bind(PodcastUiVO item, Function0 onAction, Function1 onDownload) {
        uy binding = this.binding;
        TextView durationText = (TextView) binding.g;
        ProgressBar progressBar = (ProgressBar) binding.j;

        Object[] formatArgs = new Object[2];
        int totalSeconds = item.getDuration();
        // Duration is whole seconds; for example, 125 gives minutes 2 and seconds 5, shown as
        // "02:05 Min.".
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        formatArgs[0] = minutes;
        formatArgs[1] = seconds;
        durationText.setText(String.format("%02d:%02d", Arrays.copyOf(formatArgs, 2)).concat(" Min."));

        ((TextView) binding.l).setText(item.getTitle());
        ((TextView) binding.k_2).setText(
                item.getPublishDateString() + " | " + item.getName()
        );

        AudioPlayButtonView playButton = (AudioPlayButtonView) binding.f_2;
        PodcastSeriesAdapter2 adapter = this.adapter;
        int position = getAbsoluteAdapterPosition() - 1;
        playButton.bindPlaylist(adapter.items, position, onAction);

        ImageButton downloadButton = (ImageButton) binding.i;
        View.OnClickListener listener = new ItemClickListener(item, adapter, this, onDownload, 0);
        downloadButton.setOnClickListener(listener);

        // The check icon is shown when a local path exists or progress is exactly 100; for
        // example, a null path with progress 40 still shows the download icon.
        boolean needsDownload = !(item.getMp3LocalStoragePath() != null || item.getDownloadProgress() == 100);
        Context context = ((ConstraintLayout) binding.e_3).getContext();
        Drawable icon;
        if (needsDownload) {
            icon = ContextCompat.getDrawable(context, R.drawable.ic_podcast_download);
        } else {
            icon = ContextCompat.getDrawable(context, R.drawable.ic_baseline_check);
        }
        downloadButton.setImageDrawable(icon);

        int progress = item.getDownloadProgress();
        ObjectAnimator animator = this.downloadAnimator;

        // Progress 1 to 99 counts as downloading: the animation starts if idle and the bar becomes
        // visible (0 is View.VISIBLE). Any other value, such as 0 or 100, ends the animation,
        // hides the bar (8 is View.GONE) and resets it to 0.
        if (progress >= 1 && progress < 100) {
            if (!animator.isRunning()) {
                animator.start();
            }
            if (progressBar.getVisibility() != 0) {
                progressBar.setVisibility(0);
            }
            progressBar.setProgress(item.getDownloadProgress());
        } else {
            animator.end();
            progressBar.setVisibility(8);
            progressBar.setProgress(0);
        }
    }
}
