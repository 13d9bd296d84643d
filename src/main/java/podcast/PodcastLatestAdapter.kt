/*
 * Adapter that shows a list of podcast episodes. Position 0 uses a larger opener layout and every
 * other position uses the item layout; entries with the placeholder guid are drawn only by the
 * PlaceholderAnimator. Each real bind first replaces the entry with what refreshCallback returns,
 * then wires the play and download buttons. A download click passes a ProgressCallback to
 * downloadCallback; that callback updates the bound holder's progress bar and, at 100, posts a
 * main-thread step that sets the check icon and calls notifyItemChanged. All row state lives in
 * podcasts, which addOrUpdatePodcast empties on its first call and then updates by guid.
 */
package podcast

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.core.content.ContextCompat
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.RecyclerView
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.live.databinding.ViewPodcastLatestItemBinding
import com.prirador.live.databinding.ViewPodcastLatestOpenerBinding
import com.prirador.live.ui.audio.AudioPlayButtonView
import com.prirador.live.util.helper.ImageLoadingHelper
import model.AspectShape
import org.koin.core.component.KoinComponent
import ui.placeholder.PlaceholderAnimator
import timber.log.Timber

/**
 * playCallback goes to every play button, downloadCallback receives the episode and a (guid,
 * percent) progress sink, refreshCallback returns a newer copy of an entry or null to keep the
 * current one, and onDeleteClicked is passed the episode guid of an already downloaded row.
 */
class PodcastLatestAdapter(
    private val context: Context,
    private val playCallback: () -> Unit,
    private val downloadCallback: (PodcastUiVO, (String, Int) -> Unit) -> Unit,
    private val refreshCallback: (PodcastUiVO) -> PodcastUiVO?,
    private val onDeleteClicked: (downloadId: String) -> Unit
) : RecyclerView.Adapter<PodcastLatestAdapter.BaseViewHolder>(), KoinComponent {

    /**
     * Changed in place by onBindViewHolder (refreshed entries), startDownloadInternal
     * (downloadInProgress) and addOrUpdatePodcast. The same instance is handed to every play
     * button and returned by getPodcastList.
     */
    private var podcasts: ArrayList<PodcastUiVO> = ArrayList()

    /**
     * Starts true so that the first addOrUpdatePodcast removes whatever was shown before, such as
     * rows from addLoadingPlaceholder. Nothing here sets it back to true, so only that first call
     * clears.
     */
    private var clearOnNextUpdate = true

    private val rowBinder = PlaceholderAnimator(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Only position 0 gets view type 0 (see getItemViewType), so position 0 always holds an
        // OpenerViewHolder and the casts in onBindViewHolder depend on that.
        return if (viewType == 0) {
            // "opener" für erstes Element
            val binding = ViewPodcastLatestOpenerBinding.inflate(inflater, parent, false)
            OpenerViewHolder(binding)
        } else {
            // normales Item-Layout
            val binding = ViewPodcastLatestItemBinding.inflate(inflater, parent, false)
            ItemViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val podcast = podcasts[position]
        // Platzhalter-Einträge werden nur vom rowBinder dargestellt
        if (podcast.guid != "00000001") {
            when (position) {
                0 -> rowBinder.restoreHolder(holder as OpenerViewHolder)
                else -> rowBinder.restoreBaseHolder(holder as ItemViewHolder)
            }
            // The refreshed copy is written back without a notify call, so the rest of this bind
            // and any later click see it; a null result keeps the existing entry.
            podcasts[position] = refreshCallback(podcasts[position]) ?: podcasts[position]
        } else {
            when (position) {
                0 -> rowBinder.bindHolder(holder as OpenerViewHolder)
                else -> rowBinder.bindBaseHolder(holder as ItemViewHolder)
            }
            return
        }

        when (position) {
            0 -> {
                val openerHolder = holder as? OpenerViewHolder

                val mp3Path = podcasts[position].mp3LocalStoragePath
                // Here an empty path counts as not downloaded, while the holders' click handlers
                // test the path only for null.
                val isDownloaded = !mp3Path.isNullOrEmpty()

                openerHolder?.bind(
                    podcast = podcasts[position],
                    playCallback = playCallback,
                    downloadCallback = if (isDownloaded) {
                        ::noopOpenerClick
                    } else {
                        { podcast -> startOpenerDownloadInternal(this, holder, position, podcast) }
                    }
                )

                // This icon overrides the one OpenerViewHolder.bind chose, so the opener ends up
                // showing the check only when a path exists and the plain download icon otherwise,
                // even while a download is running. The !! throws if the holder was not an
                // OpenerViewHolder.
                val ctx = openerHolder?.binding?.root?.context
                val icon = if (isDownloaded) {
                    R.drawable.ic_baseline_check
                } else {
                    R.drawable.ic_podcast_download
                }
                openerHolder?.binding?.downloadButton?.setImageDrawable(
                    ContextCompat.getDrawable(ctx!!, icon)
                )
            }
            else -> {
                val itemHolder = holder as? ItemViewHolder

                    // 2. Prüfen, ob lokal ein Pfad existiert
                    val mp3Path = podcasts[position].mp3LocalStoragePath
                    // Same non-empty path rule as the opener branch.
                    val isDownloaded = !mp3Path.isNullOrEmpty()

                    // 3. Bind-Logik: Downloaded vs. Nicht-downloaded
                    itemHolder?.bind(
                        podcastVO = podcasts[position],
                        playCallback = playCallback,
                        downloadCallback = if (isDownloaded) {
                            // Sobald schon downloaded, nur loggen
                            ::logDisabledDownloadClick
                        } else {
                            // Sonst Download starten
                            { podcast ->
                                startDownloadInternal(this,position, itemHolder, holder, podcast)
                            }
                        },
                    )

                // 4. Drawable abhängig von downloaded oder nicht
                val ctx = itemHolder?.binding?.root?.context ?: return
                // For a downloaded row the pulse and progress bar that bind may have started are
                // stopped and hidden again before the check icon is set.
                val newDrawable = if (isDownloaded) {
                    // → Check-Icon
                    (itemHolder as? ItemViewHolder)?.apply {
                        pulseAnimator.end()
                        binding.downloadProgressBar.progress = 0
                        binding.downloadProgressBar.visibility = View.GONE
                    }
                    ContextCompat.getDrawable(ctx, R.drawable.ic_baseline_check)

                } else {
                    // → Download-Icon
                    if(podcasts[position].downloadInProgress){
                        ContextCompat.getDrawable(ctx, R.drawable.ic_podcast_download_active)
                    }else{
                        // <— Download wurde zurückgesetzt
                        (itemHolder as? ItemViewHolder)?.apply {
                            pulseAnimator.end()
                            binding.downloadProgressBar.progress = 0
                            binding.downloadProgressBar.visibility = View.GONE
                        }
                        ContextCompat.getDrawable(ctx, R.drawable.ic_podcast_download)
                    }

                }

                itemHolder?.binding?.downloadButton?.setImageDrawable(newDrawable)

            }
        }




    }

    /**
     * Builds a ProgressCallback bound to this holder and position, starts the download through
     * downloadCallback, then shows the active icon and an empty visible progress bar. Unlike
     * startDownloadInternal it does not set downloadInProgress on the entry.
     */
    private fun startOpenerDownloadInternal(
        instance: PodcastLatestAdapter,
        holder: BaseViewHolder,
        position: Int,
        podcast: PodcastUiVO
    ) {
        val progressCB = PodcastLatestAdapter.ProgressCallback(holder, instance, position, isOpener = true)
        instance.downloadCallback(podcast, progressCB)

        val ctx = instance.context
        val activeDrawable = ContextCompat.getDrawable(ctx, R.drawable.ic_podcast_download_active)

        (holder as OpenerViewHolder).binding.downloadButton.setImageDrawable(activeDrawable)
        holder.binding.downloadProgressBar.progress = 0
        holder.binding.downloadProgressBar.visibility = View.VISIBLE
    }

    /**
     * Download callback given to item rows that already have an mp3 path; it only logs.
     */
    private fun logDisabledDownloadClick(download: PodcastUiVO) {
        Timber.d("empty download callback triggered")
    }

    private fun startDownloadInternal(
        instance: PodcastLatestAdapter,
        position: Int,
        itemHolder: ItemViewHolder,
        holder: BaseViewHolder,
        podcast: PodcastUiVO
    ){
        instance.podcasts[position].downloadInProgress = true
        val progressCB = PodcastLatestAdapter.ProgressCallback(holder, instance, position, isOpener = false)
        instance.downloadCallback(podcast, progressCB) // startet laden und meldet Fortschritt

        val ctx = instance.context
        val newDrawable = ContextCompat.getDrawable(ctx, R.drawable.ic_podcast_download_active)

        itemHolder.binding.downloadButton.setImageDrawable(newDrawable)
        (holder as ItemViewHolder).binding.downloadProgressBar.progress = 0
        holder.binding.downloadProgressBar.visibility = View.VISIBLE
        Timber.d("downloadBar Progress: ${holder.binding.downloadProgressBar.progress}")
    }

    // Leitet den Download-Fortschritt an die passende Zeile weiter.
    private class ProgressCallback(
        private val holder: BaseViewHolder,
        private val adapter: PodcastLatestAdapter,
        private val position: Int,
        private val isOpener: Boolean
    ) : (String, Int) -> Unit {

        /**
         * isOpener is fixed when the callback is created, so each callback always updates the same
         * layout type.
         */
        override fun invoke(guid: String, progress: Int) {
            if (isOpener) {
                updateOpenerDownloadProgress(guid, progress)
            } else {
                updateDownloadProgress(guid, progress)
            }
        }

        private fun updateDownloadProgress(
            guid: String,
            progress: Int
        ) {
            // guid2 is rewritten on every bind, so once the holder is recycled for another
            // episode, reports for the old guid are dropped. Each accepted report also swaps the
            // click listener for a logging one, so taps do nothing until the next bind sets the
            // listener again.
            if (guid == this.holder.guid2) {
                val itemHolder = holder as ItemViewHolder
                itemHolder.binding.downloadButton.setOnClickListener {
                    Timber.d("disabled download callback triggered")
                }
                itemHolder.binding.downloadProgressBar.progress = progress
                // Posting to the main looper lets the view changes run on the UI thread whatever
                // thread reports progress. The visibility check means that after the first report
                // of 100 hides the bar, later reports of 100 post nothing more.
                if (progress >= 100) {
                    if (itemHolder.binding.downloadProgressBar.visibility == View.VISIBLE) {
                        Handler(Looper.getMainLooper()).post {
                            adapter.resetDownloadRow(holder, adapter, position)
                        }
                    }
                }
            }
        }

        private fun updateOpenerDownloadProgress(
            guid: String,
            progress: Int
        ) {
            if (guid == holder.guid2) {
                val holderCast = holder as OpenerViewHolder
                // Klicks während des Downloads ignorieren
                holderCast.binding.downloadButton.setOnClickListener { }
                holderCast.binding.downloadProgressBar.progress = progress

                // Unlike the item path there is no visibility check, so every report at or above
                // 100 posts another finishOpenerDownloadInternal.
                if (progress >= 100) {
                    Handler(Looper.getMainLooper()).post {
                        adapter.finishOpenerDownloadInternal(holderCast, adapter, position)
                    }
                }
            }
        }

    }

    /**
     * Stops the pulse, hides the bar and sets the check icon only while the bar is still visible.
     * It always calls notifyItemChanged at the index captured when the download started, which
     * rebinds that row through onBindViewHolder and refreshCallback.
     */
    private fun resetDownloadRow(
        holder: BaseViewHolder,
        instance: PodcastLatestAdapter,
        position: Int
    ) {
            val itemHolder = holder as ItemViewHolder
            if (itemHolder.binding.downloadProgressBar.visibility == View.VISIBLE) {
                // Animation stoppen
                itemHolder.pulseAnimator.end()
                itemHolder.binding.downloadProgressBar.visibility = View.GONE
                // Icon auf Check-Icon setzen
                val ctx = itemHolder.binding.root.context
                val doneDrawable = ContextCompat.getDrawable(ctx, R.drawable.ic_baseline_check)

                itemHolder.binding.downloadButton.setImageDrawable(doneDrawable)
            }

            instance.notifyItemChanged(position)
    }


    /**
     * Download callback given to the opener when it already has a path.
     */
    private fun noopOpenerClick(podcast: PodcastUiVO) {
        // no-op: nichts tun, solange bereits gedownloadet
    }

    /**
     * Unlike resetDownloadRow it does not check bar visibility: it always ends the pulse, hides
     * the bar, sets the check icon and notifies the captured position.
     */
    private fun finishOpenerDownloadInternal(
        holder: OpenerViewHolder,
        instance: PodcastLatestAdapter,
        position: Int
    ) {

                holder.pulseAnimator.end()
                holder.binding.downloadProgressBar.visibility = View.GONE

                val ctx = holder.binding.root.context
                val doneDrawable = ContextCompat.getDrawable(ctx, R.drawable.ic_baseline_check)
                holder.binding.downloadButton.setImageDrawable(doneDrawable)

            instance.notifyItemChanged(position)
    }

    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Guid of the episode last bound to this holder, empty until the first bind.
         * ProgressCallback compares reports against it.
         */
        var guid2: String = ""

        /**
         * Splits seconds into minutes and seconds with at least two digits each, e.g. 125 gives
         * "02:05", and minutes are not capped at 60, so 3725 gives "62:05".
         */
        fun formatDuration(playtime: Int): String {
            val minutes = playtime / 60
            val seconds = playtime % 60
            return "%02d:%02d".format(minutes, seconds)
        }
    }

    inner class ItemViewHolder(
        val binding: ViewPodcastLatestItemBinding
    ) : BaseViewHolder(binding.root) {

        /**
         * Moves the download button 15 pixels down and back every 700 ms and keeps repeating until
         * end() is called. bind starts it only while progress is 1..99.
         */
        val pulseAnimator = ObjectAnimator
            .ofFloat(binding.downloadButton, "translationY", 0f, 15f, 0f)
            .apply {
                duration = 700L
                repeatCount = ObjectAnimator.INFINITE
            }


        // Binde die Daten (PodcastUiVO) an die Views:
        @SuppressLint("SetTextI18n")
        @OptIn(UnstableApi::class)
        fun bind(
            podcastVO: PodcastUiVO,
            playCallback: () -> Unit,
            downloadCallback: (PodcastUiVO) -> Unit
        ) {
            // Set first so progress reports for this episode match this holder from now on.
            guid2 = podcastVO.guid

            binding.authors.text =
                "${formatDuration(podcastVO.duration)} Min. | von ${podcastVO.author}"
            binding.title.text = podcastVO.title
            binding.subtitle.text = "${podcastVO.publishDateString} | ${podcastVO.name}"

            // Bild laden
            podcastVO.imageLocalStoragePath?.let {
                // A stored local image is preferred; otherwise the image URL is loaded with a
                // square shape.
                ImageLoadingHelper.setLocalImage(
                    binding.image, it
                )
            } ?: ImageLoadingHelper.setImage(binding.image, podcastVO.imageUrl, false, AspectShape.SQUARE)

            // Play-Button
            binding.audioPlayButton.bindPodcast(
                podcasts,
                index = absoluteAdapterPosition,
                onPlayButtonClicked = playCallback
            )
            // Download-Button klick
            binding.downloadButton.setOnClickListener {
                // Clicks route through handleItemClick, which chooses between deleting and
                // downloading.
                handleItemClick(podcastVO, this@PodcastLatestAdapter, downloadCallback, it)
            }

            // Icon-Logik
            val isDownloaded = podcastVO.mp3LocalStoragePath == null &&podcastVO.downloadProgress != 100
            val ctx = binding.root.context
            val drawable = if (isDownloaded) {
                if ((podcastVO.downloadProgress in 1..99)) {
                    ContextCompat.getDrawable(ctx, R.drawable.ic_podcast_download_active)
                } else {
                    ContextCompat.getDrawable(
                        ctx,
                        R.drawable.ic_podcast_download
                    )
                }
            } else {
                ContextCompat.getDrawable(ctx, R.drawable.ic_baseline_check)
            }
            binding.downloadButton.setImageDrawable(drawable)

            // ProgressBar nur anzeigen, wenn 1..99%
            if (podcastVO.downloadProgress in 1..99) {
                // The isRunning guard keeps each rebind from restarting the pulse from its first
                // frame.
                if (!pulseAnimator.isRunning) {
                    pulseAnimator.start()
                }
                if (binding.downloadProgressBar.visibility != View.VISIBLE) {
                    binding.downloadProgressBar.visibility = View.VISIBLE
                }
                binding.downloadProgressBar.progress = podcastVO.downloadProgress
            } else {
                // Outside 1..99 (0, 100 or anything else) the pulse is ended and the bar hidden.
                pulseAnimator.end()
                binding.downloadProgressBar.visibility = View.GONE
            }
        }

        /**
         * A non-null path means the episode is stored, so the click asks for deletion by guid;
         * otherwise the download callback chosen in onBindViewHolder runs.
         */
        private fun handleItemClick(
            vo: PodcastUiVO,
            adapter: PodcastLatestAdapter,
            downloadCallback: (PodcastUiVO) -> Unit,
            view: View
        ) {
            if (vo.mp3LocalStoragePath != null) {
                adapter.onDeleteClicked(vo.guid)
            } else {
                // Callback nur triggern, wenn es noch nicht gedownloadet ist
                downloadCallback(vo)
            }
        }
    }

    inner class OpenerViewHolder(
        val binding: ViewPodcastLatestOpenerBinding
    ) : BaseViewHolder(binding.root) {
        /**
         * Same pulse as the item row: 15 pixels, 700 ms, repeating until end().
         */
        val pulseAnimator = ObjectAnimator
            .ofFloat(binding.downloadButton, "translationY", 0f, 15f, 0f)
            .apply {
                duration = 700L
                repeatCount = ObjectAnimator.INFINITE
            }

        @SuppressLint("SetTextI18n")
        @OptIn(UnstableApi::class)
        fun bind(
            podcast: PodcastUiVO,
            playCallback: () -> Unit,
            downloadCallback: (PodcastUiVO) -> Unit
        ) {
            podcast.let { podcast ->
                guid2 = podcast.guid

                // Autor, Titel, Untertitel
                binding.authors.text =
                    "${formatDuration(podcast.duration)} Min. | von ${podcast.author}"
                binding.title.text = podcast.title
                binding.subtitle.text = "${podcast.publishDateString} | ${podcast.name}"

                // Bild
                podcast.imageLocalStoragePath?.let {
                    ImageLoadingHelper.setLocalImage(binding.image, it)
                } ?: ImageLoadingHelper.setImage(binding.image, podcast.imageUrl, false)

                // Play-Button
                binding.audioPlayButton.bindPodcast(
                    podcasts,
                    index = absoluteAdapterPosition,
                    onPlayButtonClicked = playCallback
                )

                // Download-Button klick
                binding.downloadButton.setOnClickListener {
                    handleItemClick(podcast, this@PodcastLatestAdapter, downloadCallback, it)
                }

                // Icon je nach Status
                val isDownloaded = podcast.mp3LocalStoragePath == null && podcast.downloadProgress != 100
                val ctx = binding.root.context
                val drawable = if (isDownloaded) {
                    if ((podcast.downloadProgress in 1..99)) {
                        ContextCompat.getDrawable(ctx, R.drawable.ic_podcast_download_active)
                    } else {
                        ContextCompat.getDrawable(
                            ctx,
                            R.drawable.ic_podcast_download
                        )
                    }

                } else {
                    ContextCompat.getDrawable(ctx, R.drawable.ic_baseline_check)
                }
                binding.downloadButton.setImageDrawable(drawable)

                // ProgressBar nur anzeigen, wenn 1..99%
                if (podcast.downloadProgress in 1..99) {
                    if (!pulseAnimator.isRunning) {
                        pulseAnimator.start()
                    }
                    if (binding.downloadProgressBar.visibility != View.VISIBLE) {
                        binding.downloadProgressBar.visibility = View.VISIBLE
                    }
                    binding.downloadProgressBar.progress = podcast.downloadProgress
                } else {
                    pulseAnimator.end()
                    binding.downloadProgressBar.visibility = View.GONE
                }
            }
        }

        /**
         * Same rule as the item row: a path means delete by guid, no path means download.
         */
        private fun handleItemClick(
            vo: PodcastUiVO,
            adapter: PodcastLatestAdapter,
            downloadCallback: (PodcastUiVO) -> Unit,
            view: View
        ) {
            if (vo.mp3LocalStoragePath != null) {
                adapter.onDeleteClicked(vo.guid)
            } else {
                // Callback nur triggern, wenn es noch nicht gedownloadet ist
                downloadCallback(vo)
            }
        }
    }

    /**
     * 0 for the first position, 1 for all others, matching the two layouts in onCreateViewHolder.
     */
    override fun getItemViewType(i: Int) = when (i) {
        0 -> { 0 }
        else -> { 1 }
    }


    override fun getItemCount(): Int = podcasts.size

    /**
     * Matches entries by guid. An existing entry is replaced and notified only when PodcastUiVO's
     * equals reports a difference; a new guid is appended. Example: with [A, B], a changed B
     * replaces index 1 and notifies 1, and a new C is inserted at index 2.
     */
    fun addOrUpdatePodcast(podcast: PodcastUiVO) {
        if (clearOnNextUpdate) {
            clearOnNextUpdate = false
            // The clear notifies the removal of all earlier rows before the first insert.
            clear()
        }
        val index = podcasts.indexOfFirst { it.guid == podcast.guid }
        if (index != -1) {
            if(podcasts[index] != podcast){
                podcasts[index] = podcast
                notifyItemChanged(index)
            }
        } else {
            podcasts.add(podcast)
            notifyItemInserted(podcasts.lastIndex)
        }
    }

    /**
     * Returns the adapter's own ArrayList typed as List, not a copy, so it reflects later changes.
     */
    fun getPodcastList(): List<PodcastUiVO> = podcasts

    fun clear() {
        // The size is read before clearing because afterwards it is 0 and the removal range would
        // be empty.
        val size = podcasts.size
        podcasts.clear()
        notifyItemRangeRemoved(0, size)
    }

    /**
     * Adds the placeholder without any notify call, so the RecyclerView learns of it only through
     * a later notification. The first addOrUpdatePodcast removes it again while clearOnNextUpdate
     * is still true.
     */
    fun addLoadingPlaceholder() {
        val placeholder = PlaceholderAnimator.getPlaceholderPodcast()
        podcasts.add(placeholder)
    }
}
