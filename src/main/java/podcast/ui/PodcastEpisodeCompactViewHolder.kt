/*
 * Binds one podcast episode to an AudioProgressBinding row: text, cover image, player button, and
 * a download button whose icon, bounce and progress bar follow the download progress. bind wires
 * taps back to the adapter's downloadPodcast and launcher. The only state the holder keeps between
 * binds is the bounce animator, so rebinding a recycled row must reset or reuse it.
 */
package podcast.ui

import android.animation.ObjectAnimator
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.AudioProgressBinding
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.live.util.helper.ImageLoadingHelper

class PodcastEpisodeCompactViewHolder(val adapter: PodcastLatestAdapter, val binding: AudioProgressBinding) :
    DownloadViewHolder(binding.root) {

    /**
     * Moves the button down 15 px and back every 700 ms until ended. It lives as long as the
     * holder, so a rebind can see whether it is already running.
     */
    val downloadAnimator = ObjectAnimator.ofFloat(binding.playButton, "translationY", 0f, 15f, 0f).apply {
        duration = 700L
        repeatCount = ObjectAnimator.INFINITE
    }

    fun bind(vo: PodcastUiVO, playerViewAction: () -> Unit, downloadPodcastAction: (String) -> Unit) = binding.run {
        downloadId = vo.guid

        // Treats duration as seconds: 125 gives "02:05", and minutes above 99 print with more
        // digits.
        duration.text = vo.run {
            "${String.format("%02d:%02d", this.duration / 60, this.duration % 60)} Min. | von $author"
        }
        title.text = vo.title
        subtitle.text = "${vo.publishDateString} | ${vo.name}"

        if (vo.imageLocalStoragePath != null) {
            ImageLoadingHelper.setLocalImage(icon, vo.imageLocalStoragePath!!)
        } else {
            ImageLoadingHelper.setImage(icon, vo.imageUrl, false)
        }

        audioButton.bindPlayer(adapter.launcher, absoluteAdapterPosition, playerViewAction)

        playButton.setOnClickListener { adapter.downloadPodcast(vo, downloadPodcastAction) }

        // The episode counts as downloaded once a local mp3 path exists or progress has reached
        // 100. So progress 100 without a path already shows the check mark.
        val isDownloading = vo.mp3LocalStoragePath == null && vo.downloadProgress != 100
        playButton.setImageDrawable(
            if (isDownloading) {
                // Progress 1..99 gives the active icon; 0, or any value outside that range, gives
                // the plain download icon.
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

        // Decided on progress alone, apart from the local path checked above.
        if (vo.downloadProgress in 1..99) {
            // Starting only when idle keeps frequent progress rebinds from restarting the bounce
            // mid-cycle.
            if (!downloadAnimator.isRunning) downloadAnimator.start()
            if (progressBar.visibility != View.VISIBLE) progressBar.visibility = View.VISIBLE
            progressBar.progress = vo.downloadProgress
        } else {
            // end() sets the animation to its final value, translationY 0, so a recycled row's
            // button is not left offset.
            downloadAnimator.end()
            progressBar.visibility = View.GONE
        }
    }
}
