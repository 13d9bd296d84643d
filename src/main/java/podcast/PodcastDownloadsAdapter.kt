/*
 * Lists downloaded podcast episodes newest first, each row showing duration, author, title, date
 * and series name, with a button that hands the episode guid to onDeleteClicked. Cover art and
 * playback come only from local files; without them the recycled views are cleared. Guids placed
 * in deletingGuids show a selection indicator on their row when it is next bound.
 */
package podcast

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.live.databinding.ViewPodcastDownloadedItemBinding
import com.prirador.live.util.helper.ImageLoadingHelper
import logging.AppLog
import org.koin.core.component.KoinComponent

internal class PodcastDownloadsAdapter(private val onDeleteClicked: (String) -> Unit) :
    RecyclerView.Adapter<PodcastDownloadsAdapter.PodcastViewHolder>(), KoinComponent {
    /**
     * Read when a row binds, so replacing it only reaches rows bound after the change.
     */
    var onPlayCallback: () -> Unit = fun() { }

    private var podcasts: ArrayList<PodcastUiVO> = ArrayList()
    /**
     * Only key presence is read and the Boolean value is ignored; a change shows once the row is
     * rebound.
     */
    val deletingGuids: HashMap<String, Boolean> = HashMap()

    var onStopCallback = fun() { }

    fun submitPodcasts(podcastList: ArrayList<PodcastUiVO>) {
        val comparator: Comparator<PodcastUiVO> = PodcastTimestampComparator()
        // Sorting into a fresh list leaves the caller's list untouched and in its own order.
        this.podcasts =
            ArrayList<PodcastUiVO>(podcastList.sortedWith(comparator))
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PodcastViewHolder, position: Int) {
        holder.bind(podcasts[position], onPlayCallback)
    }

    override fun getItemCount() = podcasts.size

    override fun getItemViewType(position: Int): Int {
        // The first row gets its own view type, which keeps its holders in a separate recycle
        // pool; onCreateViewHolder inflates the same layout for both types.
        return if (position == 0) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ViewPodcastDownloadedItemBinding.inflate(inflater, parent, false)
        return PodcastViewHolder(binding)
    }

    inner class PodcastViewHolder(
        private val binding: ViewPodcastDownloadedItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private var podcast: PodcastUiVO? = null

        private fun invokeDeleteClicked(podcast: PodcastUiVO, view: View) = onDeleteClicked.invoke(podcast.guid)

        private fun formatDuration(playtime: Int): String {
            // playtime is treated as seconds: 125 splits into 2 and 5 and prints as "02:05", and
            // past 99 minutes the field widens, so 6000 prints as "100:00".
            val minutes = playtime / 60
            val seconds = playtime % 60

            return String.format("%02d:%02d", minutes, seconds)
        }

        @SuppressLint("SetTextI18n")
        fun bind(podcastVO: PodcastUiVO, playCallback: () -> Unit) {
            podcast = podcastVO
            val duration = formatDuration(podcastVO.duration)
            binding.authors.text = "$duration Min. | von ${podcastVO.author}"
            binding.title.text = podcastVO.title
            binding.subtitle.text = "${podcastVO.publishDateString} | ${podcastVO.name}"
            binding.downloadButton.setOnClickListener {
                invokeDeleteClicked(podcastVO, it)
            }

            val imageLocalStoragePath = podcastVO.imageLocalStoragePath
            if(imageLocalStoragePath != null){
                ImageLoadingHelper.setLocalImage(binding.image, imageLocalStoragePath)
            } else{
                // Cancels an earlier row's load still running into this view before clearing it.
                Glide.with(binding.image).clear(binding.image)
                binding.image.setImageDrawable(null)
                AppLog.logger.e("no local image in DownloadedPodcastsAdapter")
            }

            if(podcastVO.mp3LocalStoragePath != null){
                // The button receives the whole list together with this row's adapter position
                // rather than a single episode.
                binding.audioPlayButton.bindPodcast(podcasts, absoluteAdapterPosition, playCallback)
            } else{
                // Drops the tap handler an earlier row bound to this recycled button.
                binding.audioPlayButton.binding.audioIcon.setOnClickListener(null)
                AppLog.logger.e("no local mp3 file in DownloadedPodcastsAdapter")
            }

            val isDeleting = deletingGuids.containsKey(podcastVO.guid)
            if (isDeleting) {
                binding.selectionIndicator.isVisible = true
            } else {
                binding.selectionIndicator.isVisible = false
            }
        }
    }

    // Newest podcasts first
    class PodcastTimestampComparator<T> : Comparator<T> {
        /**
         * The arguments are swapped to get descending order: for timestamps a=100 and b=200,
         * compareValues(200, 100) is positive, so 100 sorts after 200. The casts throw if T is not
         * PodcastUiVO.
         */
        override fun compare(a: T, b: T): Int = compareValues((b as PodcastUiVO).timestamp, (a as PodcastUiVO).timestamp)
    }
}
