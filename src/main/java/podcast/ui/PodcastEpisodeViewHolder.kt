/*
 * Binds one podcast episode to an AudioProgressBinding row, drawing a remote cover with a square
 * shape. bind fills the title, subtitle and duration, hooks the audio button to the adapter's
 * launcher, and sends download taps to the adapter's downloadPodcast. The download icon, the
 * button bounce and the progress bar all follow downloadProgress. The bounce animator is the only
 * state the holder keeps between binds.
 */
package podcast.ui

import android.animation.ObjectAnimator
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.AudioProgressBinding
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.live.util.helper.ImageLoadingHelper
import model.AspectShape

class PodcastEpisodeViewHolder(val adapter: PodcastLatestAdapter, val binding: AudioProgressBinding) :
    DownloadViewHolder(binding.root) {

    /**
     * Moves the button down 15 px and back every 700 ms until ended. It is created once per
     * holder, so isRunning stays meaningful across rebinds.
     */
    val downloadAnimator = ObjectAnimator.ofFloat(binding.playButton, "translationY", 0f, 15f, 0f).apply {
        duration = 700L
        repeatCount = ObjectAnimator.INFINITE
    }

    fun bind(vo: PodcastUiVO, playerViewAction: () -> Unit, downloadPodcastAction: (String) -> Unit) = binding.run {
        downloadId = vo.guid

        // Splits duration as seconds into minutes and seconds; for example, 61 prints "01:01".
        duration.text = vo.run {
            "${String.format("%02d:%02d", this.duration / 60, this.duration % 60)} Min. | von $author"
        }
        title.text = vo.title
        subtitle.text = "${vo.publishDateString} | ${vo.name}"

        // A local cover file takes priority; the URL is used only when no local path is set.
        if (vo.imageLocalStoragePath != null) {
            ImageLoadingHelper.setLocalImage(icon, vo.imageLocalStoragePath!!)
        } else {
            ImageLoadingHelper.setImage(icon, vo.imageUrl, false, imageShape = AspectShape.SQUARE)
        }

        audioButton.bindPlayer(adapter.launcher, absoluteAdapterPosition, playerViewAction)

        playButton.setOnClickListener { adapter.downloadPodcast(vo, downloadPodcastAction) }

        // Not downloaded means there is no local mp3 and progress is not 100. For example,
        // progress 100 with no path still shows the check mark.
        val isDownloading = vo.mp3LocalStoragePath == null && vo.downloadProgress != 100
        playButton.setImageDrawable(
            if (isDownloading) {
                // Values 1..99 mean a download is in progress; 0 means it has not started.
                if (vo.downloadProgress in 1..99) {
                    ContextCompat.getDrawable(
                        root.context,
                        R.drawable.ic_podcast_download_active
                    )
                } else {
                    ContextCompat.getDrawable(
                        root.context,
                        R.drawable.ic_podcast_download
                    )
                }
            } else {
                ContextCompat.getDrawable(root.context, R.drawable.ic_baseline_check)
            }
        )

        // Only in-flight progress (1..99) shows the bar and bounce. Any other value hides the bar
        // and stops the bounce.
        if (vo.downloadProgress in 1..99) {
            if (!downloadAnimator.isRunning) downloadAnimator.start()
            if (progressBar.visibility != View.VISIBLE) progressBar.visibility = View.VISIBLE
            progressBar.progress = vo.downloadProgress
        } else {
            // end() rather than cancel() leaves the button at translationY 0 for recycled rows.
            downloadAnimator.end()
            progressBar.visibility = View.GONE
        }
    }
}
