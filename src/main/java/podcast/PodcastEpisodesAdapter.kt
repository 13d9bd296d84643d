/*
 * Shows one podcast series as a list with a header row for the series at adapter position 0,
 * followed by one row per episode, so episode i sits at position i + 1. Each episode row binds
 * through EpisodeItemViewHolder, and its download button either asks the host to delete a stored
 * file or starts a download through downloadCallback. The progress listener for that download is
 * routed back to whichever holder still shows the episode. refreshCallback is consulted on every
 * bind, and updateEpisodes replaces the whole episode list when a series with the same
 * matchingName arrives.
 */
package podcast

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.OptIn
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.data.models.content.PodcastSeriesVO
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.live.ui.audio.AudioPlayButtonView
import com.prirador.live.util.helper.ImageLoadingHelper
import org.koin.core.component.KoinComponent
import databinding.PodcastEpisodeOpenerBinding
import databinding.PodcastEpisodeItemBinding

/**
 * downloadCallback receives the episode plus a (guid, progress) listener to report into;
 * refreshCallback may return a newer copy of an episode, or null to keep the cached one;
 * onDeleteClicked receives the episode's guid.
 */
class PodcastEpisodesAdapter(
    podcastSeriesVO: PodcastSeriesVO,
    private val playCallback: () -> Unit,
    private val downloadCallback: (PodcastUiVO, (guid: String, progress: Int) -> Unit) -> Unit,
    private val refreshCallback: (PodcastUiVO) -> PodcastUiVO?,
    private val onDeleteClicked: (guid: String) -> Unit,
) : RecyclerView.Adapter<PodcastEpisodesAdapter.BaseEpisodeViewHolder>(),
    KoinComponent {
    /**
     * Read by the header row, and its matchingName selects the matching entry in updateEpisodes;
     * nothing shown here reassigns it, so the header keeps the construction-time series.
     */
    private var series: PodcastSeriesVO = podcastSeriesVO

    /**
     * Episodes in display order, always one behind adapter positions because of the header row.
     */
    private var items: ArrayList<PodcastUiVO> = ArrayList()

    init {
        // A new ArrayList is built so later writes to items never touch series.elements.
        items = ArrayList(series.elements)
        notifyDataSetChanged()
    }

    /**
     * Reads items on each access, so callers get whichever list is current at that moment.
     */
    val episodes: List<PodcastUiVO>
        get() = items

    override fun getItemCount(): Int {
        // The extra slot is the header, so an empty series still yields a count of 1.
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 is the header and type 1 an episode row; onCreateViewHolder branches on this
        // value.
        return if (position == 0) 0 else 1
    }

    /**
     * Each view the binding needs is looked up in turn, and the first one that is absent is
     * reported in a NullPointerException naming its resource ID.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseEpisodeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Starts as the title ID because the final title lookup is the only failing branch that
        // does not reassign it.
        var missingId = androidx.media.R.id.title
        if (viewType == 0) {
            val view = inflater.inflate(R.layout.view_podcast_episode_opener, parent, false)
            // allEpisodes must be present in the layout even though it is not passed into the
            // binding.
            if (ViewBindings.findChildViewById<TextView>(view, R.id.allEpisodes) != null) {
                val authors = ViewBindings.findChildViewById<TextView>(view, R.id.authors)
                if (authors == null) {
                    missingId = R.id.authors
                } else {
                    val bottomSpacer = ViewBindings.findChildViewById<View>(view, R.id.bottomSpacer)
                    if (bottomSpacer == null) {
                        missingId = R.id.bottomSpacer
                    } else {
                        // The guideline is optional and not kept in the binding
                        ViewBindings.findChildViewById<Guideline>(view, com.mibefen.sdk.R.id.guideline)
                        val image = ViewBindings.findChildViewById<ImageView>(view, com.mibefen.sdk.R.id.image)
                        if (image == null) {
                            missingId = com.mibefen.sdk.R.id.image
                        } else {
                            val title = ViewBindings.findChildViewById<TextView>(view, androidx.media.R.id.title)
                            if (title != null) {
                                return OpenerViewHolder(
                                    PodcastEpisodeOpenerBinding(view as ConstraintLayout, authors, bottomSpacer, image, title),
                                )
                            }
                        }
                    }
                }
            } else {
                missingId = R.id.allEpisodes
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // Any non-zero view type falls through to the episode layout.
        val view = inflater.inflate(R.layout.view_podcast_episode_item, parent, false)
        val audioPlayButton = ViewBindings.findChildViewById<AudioPlayButtonView>(view, R.id.audioPlayButton)
        if (audioPlayButton != null) {
            val authors = ViewBindings.findChildViewById<TextView>(view, R.id.authors)
            if (authors == null) {
                missingId = R.id.authors
            } else {
                val bottomSpacer = ViewBindings.findChildViewById<View>(view, R.id.bottomSpacer)
                if (bottomSpacer == null) {
                    missingId = R.id.bottomSpacer
                } else {
                    val downloadButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.downloadButton)
                    if (downloadButton != null) {
                        val downloadProgressBar =
                            ViewBindings.findChildViewById<ProgressBar>(view, R.id.downloadProgressBar)
                        if (downloadProgressBar != null) {
                            val subtitle = ViewBindings.findChildViewById<TextView>(view, R.id.subtitle)
                            if (subtitle != null) {
                                val title = ViewBindings.findChildViewById<TextView>(view, androidx.media.R.id.title)
                                if (title != null) {
                                    return EpisodeItemViewHolder(
                                        PodcastEpisodeItemBinding(
                                            view as ConstraintLayout,
                                            audioPlayButton,
                                            authors,
                                            bottomSpacer,
                                            downloadButton,
                                            downloadProgressBar,
                                            subtitle,
                                            title,
                                        ),
                                    )
                                }
                            } else {
                                missingId = R.id.subtitle
                            }
                        } else {
                            missingId = R.id.downloadProgressBar
                        }
                    } else {
                        missingId = R.id.downloadButton
                    }
                }
            }
        } else {
            missingId = R.id.audioPlayButton
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(
        holder: BaseEpisodeViewHolder,
        position: Int,
    ) {
        // The casts are safe casts, so a holder of the wrong type is simply left unbound instead
        // of throwing.
        if (position == 0) {
            (holder as? OpenerViewHolder)?.bindSeries(series)
        } else {
            val vh = holder as? EpisodeItemViewHolder
            // Position 3, for example, maps to items[2].
            val item = items[position - 1]
            (refreshCallback(item) ?: item).let { podcastVO ->
                if (!podcastVO.mp3LocalStoragePath.isNullOrEmpty()) {
                    // With a stored file the row needs no download action, so a no-op is passed;
                    // bind's own listener still routes clicks to deletion because the path is
                    // non-null.
                    vh?.bind(podcastVO, playCallback, ::noOpEpisodeCallback)
                    // Set after bind so that this icon overrides the one bind picked from
                    // downloadProgress.
                    vh?.binding?.downloadButton?.apply {
                        setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_check))
                    }
                } else {
                    vh?.bind(
                        podcastVO,
                        playCallback,
                        {
                            // The adapter and this holder are captured so progress can be routed
                            // back to the row later.
                            startDownload(this, holder, it)
                        },
                    )
                    vh?.binding?.downloadButton?.apply {
                        setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_podcast_download))
                    }
                }
            }
        }
    }

    /**
     * Stands in for the download action on rows that already have a stored file.
     */
    private fun noOpEpisodeCallback(podcastVO: PodcastUiVO) {
        // noop
    }

    /**
     * Stops the bounce, hides the bar and shows the check icon, then notifyItemChanged rebinds the
     * row so refreshCallback can supply the finished state; holder must be an
     * EpisodeItemViewHolder or the cast throws.
     */
    private fun finishDownload(
        holder: BaseEpisodeViewHolder,
        adapter: PodcastEpisodesAdapter,
    ) {
        with((holder as EpisodeItemViewHolder)) {
            animator.end()
            binding.downloadProgressBar.visibility = View.GONE
            binding.downloadButton.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_baseline_check))
            adapter.notifyItemChanged(absoluteAdapterPosition)
        }
    }

    /**
     * Runs only while holder still shows the downloading episode; guid is not read.
     */
    private fun applyDownloadProgress(
        holder: BaseEpisodeViewHolder,
        adapter: PodcastEpisodesAdapter,
        guid: String,
        progress: Int,
    ) {
        with((holder as EpisodeItemViewHolder)) {
            // Swaps the click listener for one that does nothing, so taps during a download
            // neither start a second one nor delete.
            binding.downloadButton.setOnClickListener { consumeClick(it) }
            binding.downloadProgressBar.progress = progress
            // The visibility check lets only one completion through: finishDownload hides the bar,
            // so later reports of 100 do not post again.
            if (progress >= 100 && binding.downloadProgressBar.visibility == View.VISIBLE) {
                // finishDownload is posted to the main looper, so it runs on the UI thread after
                // the current message.
                Handler(Looper.getMainLooper()).post {
                    finishDownload(holder, adapter)
                }
            }
        }
    }

    /**
     * The listener built here looks the episode up by guid on every report, so it follows the
     * episode's current index even if items was replaced. For example, with the episode at index 4
     * (row 5) and the holder recycled to row 9, a report of 40 is dropped and a report of 100
     * posts notifyItemChanged(5). If the guid is no longer in items, index is -1 and nothing
     * happens.
     */
    private fun startDownload(
        adapter: PodcastEpisodesAdapter,
        holder: BaseEpisodeViewHolder,
        podcastVO: PodcastUiVO,
    ) {
        val progressBar: (String, Int) -> Unit = { guid: String, progress: Int ->
            val index = adapter.items.indexOfFirst { it.guid == podcastVO.guid }
            if (holder.absoluteAdapterPosition == index + 1) {
                applyDownloadProgress(holder, adapter, guid, progress)
            } else if (index >= 0 && progress >= 100) {
                Handler(Looper.getMainLooper()).post {
                    adapter.notifyItemChanged(index + 1)
                }
            }
        }

        // The progress callback captures this holder and updates it only while it still shows
        // this episode; otherwise the episode's row is rebound once the download finishes.
        adapter.downloadCallback(podcastVO, progressBar)
        // Showing the bar here is what allows applyDownloadProgress to call finishDownload once
        // progress reaches 100.
        with((holder as EpisodeItemViewHolder)) {
            binding.downloadProgressBar.visibility = View.VISIBLE
        }
    }

    /**
     * Empty listener body used to swallow download-button clicks while a download runs.
     */
    private fun consumeClick(view: View?) {}

    /**
     * Only the first series with the same matchingName is used; if none matches, items and the
     * view stay as they are. The header's series is not replaced.
     */
    fun updateEpisodes(podcastList: ArrayList<PodcastSeriesVO>) {
        val newSeries = podcastList.filter { it.matchingName == series.matchingName }
        if (newSeries.isNotEmpty()) {
            items = ArrayList(newSeries.first().elements)
            notifyDataSetChanged()
        }
    }

    /**
     * Common base so the adapter can hold header and episode rows under one holder type.
     */
    abstract class BaseEpisodeViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Converts seconds to mm:ss without capping minutes, so 3725 gives "62:05"; String.format
         * applies the default locale's digits.
         */
        fun formatDuration(playtime: Int): String {
            val mins = playtime / 60
            val secs = playtime % 60
            return String.format("%02d:%02d", mins, secs)
        }
    }

    /**
     * Header row showing the series description, author and cover image.
     */
    inner class OpenerViewHolder(
        val binding: PodcastEpisodeOpenerBinding,
    ) : BaseEpisodeViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bindSeries(podcastVO: PodcastSeriesVO) {
            with(binding) {
                title.text = podcastVO.description
                // The literal "von " prefix is not localised, hence the lint suppression above.
                authors.text = "von " + podcastVO.author
                ImageLoadingHelper.setImage(image, podcastVO.imageUrl, false)
            }
        }
    }

    /**
     * Inner class so it can read and modify the adapter's items and call onDeleteClicked.
     */
    inner class EpisodeItemViewHolder(
        val binding: PodcastEpisodeItemBinding,
    ) : BaseEpisodeViewHolder(binding.root) {
        /**
         * Bounces the download button 15 px down and back over 700 ms, repeating until end() is
         * called.
         */
        val animator =
            ObjectAnimator.ofFloat(binding.downloadButton, "translationY", 0f, 15f, 0f).apply {
                duration = 700
                repeatCount = ObjectAnimator.INFINITE
            }

        @SuppressLint("SetTextI18n")
        @OptIn(UnstableApi::class)
        fun bind(
            podcastVO: PodcastUiVO,
            playCallback: () -> Unit,
            downloadCallback: (PodcastUiVO) -> Unit,
        ) {
            with(binding) {
                // The authors view is used for the duration, so 125 seconds shows "02:05 Min.".
                authors.text = formatDuration(podcastVO.duration) + " Min."
                title.text = podcastVO.title
                subtitle.text = podcastVO.publishDateString + " | " + podcastVO.name

                // The play button receives the whole items list along with this episode's index
                // within it.
                audioPlayButton.bindPodcast(items, absoluteAdapterPosition - 1, playCallback)

                downloadButton.setOnClickListener {
                    if (podcastVO.mp3LocalStoragePath != null) {
                        // After deletion, the cached element is replaced by a copy with no path
                        // and progress 0, so a later bind treats it as not downloaded unless
                        // refreshCallback returns something else.
                        onDeleteClicked(podcastVO.guid)
                        items[position - 1] =
                            items[position - 1].copy(mp3LocalStoragePath = null, downloadProgress = 0)
                    } else {
                        downloadCallback(podcastVO)
                    }
                }

                // The check icon shows when a file path exists or progress is exactly 100; for
                // example, a null path with progress 100 still shows the check.
                val showDownloadIcon = podcastVO.mp3LocalStoragePath == null && podcastVO.downloadProgress != 100
                downloadButton.setImageDrawable(
                    if (showDownloadIcon) {
                        ContextCompat.getDrawable(root.context, R.drawable.ic_podcast_download)
                    } else {
                        ContextCompat.getDrawable(root.context, R.drawable.ic_baseline_check)
                    },
                )
                // Only 1..99 counts as in progress; 0, 100 or any other value stops the animation,
                // hides the bar and resets it to 0.
                if (podcastVO.downloadProgress in 1..99) {
                    if (!animator.isRunning) {
                        animator.start()
                    }
                    if (downloadProgressBar.visibility != View.VISIBLE) {
                        downloadProgressBar.visibility = View.VISIBLE
                    }
                    downloadProgressBar.progress = podcastVO.downloadProgress
                } else {
                    animator.end()
                    downloadProgressBar.visibility = View.GONE
                    downloadProgressBar.progress = 0
                }
            }
        }
    }
}
