/*
 * Runnable that finishes a row's download display on the main thread. It stops the bobbing
 * download animation, hides the progress bar, shows a check icon and asks the adapter to redraw
 * the row. DownloadProgressListener posts it once progress reaches 100, and mode picks which
 * holder type the stored holder is cast to.
 */
package podcast.ui;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.prirador.live.R;

import app.binding.AudioProgressBinding;

public final class DownloadCompletionTask implements Runnable
{
   public final int mode;
   public final DownloadViewHolder holder;
   public final PodcastLatestAdapter adapter;
   public final int position;

   public DownloadCompletionTask(DownloadViewHolder holder, PodcastLatestAdapter adapter, int position, int mode)
   {
      this.mode = mode;
      this.holder = holder;
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void run() {
      switch (mode) {
         case 0: {
            PodcastChaosViewHolder chaosHolder = (PodcastChaosViewHolder) this.holder;
            AudioProgressBinding binding = chaosHolder.binding;
            // Mode 0 acts only while the bar is still visible (0 is View.VISIBLE), so a second
            // task posted for the same row skips the UI work and only notifies the adapter.
            if (binding.progressBar.getVisibility() == 0) {
               chaosHolder.downloadAnimator.end();
               binding.progressBar.setVisibility(8);
               Drawable drawable = ContextCompat.getDrawable(binding.layout.getContext(), R.drawable.ic_baseline_check);
               binding.playButton.setImageDrawable(drawable);
            }
            this.adapter.notifyItemChanged(this.position);
            return;
         }
         default: {
            // Any other mode ends the animator and hides the bar (8 is View.GONE) without checking
            // visibility first.
            PodcastPsyopsViewHolder psyopsHolder = (PodcastPsyopsViewHolder) this.holder;
            psyopsHolder.downloadAnimator.end();
            AudioProgressBinding binding = psyopsHolder.binding;
            binding.progressBar.setVisibility(8);
            Drawable drawable = ContextCompat.getDrawable(binding.layout.getContext(), R.drawable.ic_baseline_check);
            binding.playButton.setImageDrawable(drawable);
            this.adapter.notifyItemChanged(this.position);
            return;
         }
      }
   }
}
