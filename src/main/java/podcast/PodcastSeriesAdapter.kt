/*
 * Lists podcast series as tiles. Placeholder entries can be shown until the first real series
 * arrives, and at that point upsertSeries clears them and then adds or replaces series keyed by
 * matchingName. Binding sends placeholder rows to PlaceholderAnimator and real rows to
 * SeriesViewHolder, whose click passes the series to onItemClick.
 */
package podcast

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.data.models.content.PodcastSeriesVO
import com.prirador.live.util.helper.ImageLoadingHelper
import org.koin.core.component.KoinComponent
import databinding.PodcastSeriesItemBinding
import podcast.ui.PlaceholderAnimator

class PodcastSeriesAdapter(
    private val context: Context,
) : RecyclerView.Adapter<PodcastSeriesAdapter.SeriesViewHolder>(),
    KoinComponent {
    private var series = ArrayList<PodcastSeriesVO>()
    private val placeholderBinder: PlaceholderAnimator = PlaceholderAnimator(context)
    /**
     * The first upsertSeries sets this to false and empties the list once, so placeholders added
     * before it disappear; clear() does not reset the flag.
     */
    private var awaitingFirstLoad: Boolean = true
    /**
     * Clicks are ignored until a handler is assigned.
     */
    var onItemClick: (PodcastSeriesVO) -> Unit = { noOpSeriesCallback(it) }

    fun addPlaceholder() {
        series.add(PlaceholderAnimator.placeholderSeries)
    }

    fun upsertSeries(podcastSeriesVO: PodcastSeriesVO) {
        if (awaitingFirstLoad) {
            awaitingFirstLoad = false
            clear()
        }

        // Lookup is by matchingName: an equal entry causes no notification, a changed one is
        // replaced in place, and an unknown one is appended at the end.
        val index = series.indexOfFirst { it.matchingName == podcastSeriesVO.matchingName }
        if (index != -1) {
            if (series[index] != podcastSeriesVO) {
                series[index] = podcastSeriesVO
                notifyItemChanged(index)
            }
        } else {
            series.add(podcastSeriesVO)
            notifyItemInserted(series.lastIndex)
        }
    }

    fun clear() {
        series.clear()
        notifyDataSetChanged()
    }

    private fun noOpSeriesCallback(podcastSeries: PodcastSeriesVO) {
        // noop
    }

    override fun onBindViewHolder(
        holder: SeriesViewHolder,
        position: Int,
    ) {
        if (series[position].isPlaceholder) {
            placeholderBinder.bindPlaceholder(holder)
        } else {
            // Real rows go through placeholderBinder.bind before holder.bind fills in the series
            // data.
            placeholderBinder.bind(holder, context)
            series[position].let { holder.bind(it) }
        }
    }

    override fun getItemCount(): Int {
        return series.size
    }

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder ignores viewType, so both types inflate the same layout.
        return if (position == 0) 0 else 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SeriesViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_podcast_series_item, parent, false)
        // missingId is updated before each lookup so the exception names the first view that is
        // absent.
        var missingId = R.id.authors
        val authors = ViewBindings.findChildViewById<TextView>(view, R.id.authors)
        if (authors != null) {
            missingId = R.id.bottomSpacer
            val bottomSpacer = ViewBindings.findChildViewById<View>(view, R.id.bottomSpacer)
            if (bottomSpacer != null) {
                missingId = com.mibefen.sdk.R.id.image
                val image = ViewBindings.findChildViewById<ImageView>(view, com.mibefen.sdk.R.id.image)
                if (image != null) {
                    return SeriesViewHolder(
                        PodcastSeriesItemBinding(view as ConstraintLayout, authors, bottomSpacer, image),
                    )
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    inner class SeriesViewHolder(
        val binding: PodcastSeriesItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(podcastVO: PodcastSeriesVO) {
            binding.authors.text = "von " + podcastVO.author
            ImageLoadingHelper.setImage(binding.image, podcastVO.imageUrl, false)
            // The listener captures this bind's series, so a recycled holder always reports its
            // latest data.
            binding.root.setOnClickListener { onItemClick(podcastVO) }
        }
    }
}
