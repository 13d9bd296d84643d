/*
 * Lists podcast series in a RecyclerView, using one row layout for both real series and
 * placeholder entries. A placeholder bind sets fixed content and registers a color-pulse listener
 * on the one animator shared by the adapter. A real bind removes that holder's listener, pauses
 * the animator, and fills in the author, image and click handler. pulseListeners is what links
 * each holder to its listener, so it must be kept in step with every bind.
 */
package podcast.ui

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.data.models.content.PodcastSeriesVO
import com.prirador.live.util.helper.ImageLoadingHelper
import com.prirador.live.util.helper.UIHelper
import util.Unreachable

class PodcastSeriesAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), zm.a_2 {

    /**
     * Read by position in getItemCount and onBindViewHolder; placeholder entries are marked by
     * isPlaceholder.
     */
    val items = ArrayList<PodcastSeriesVO>()
    /**
     * A no-op until the host assigns a handler.
     */
    var itemClickHandler: (PodcastSeriesVO) -> Unit = {}
    var placeholdersEnabled = true

    /**
     * Provides the context for the placeholder drawable and the animator that all placeholder rows
     * share.
     */
    val placeholderHelper = PlaceholderAnimator(context)

    // Pulse listener of each holder now showing a placeholder row.
    private val pulseListeners = HashMap<SeriesViewHolder, ValueAnimator.AnimatorUpdateListener>()

    override fun getItemCount(): Int = items.size

    /**
     * Only the first row gets type 0 and every other row gets 1, so RecyclerView keeps their
     * holders in separate pools.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            else -> 1
        }
    }

    override fun getKoin(): ym.a_2 {
        return com.bumptech.glide.e.n()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Assumes every holder is a SeriesViewHolder, the only kind onCreateViewHolder returns.
        val viewHolder = holder as SeriesViewHolder
        viewHolder.binding.run {
            // Placeholder rows show a fixed drawable and author text, and pulse the text color.
            if (items[position].isPlaceholder) {
                (h_2 as ImageView).setImageDrawable(ContextCompat.getDrawable(
                    placeholderHelper.context,
                    R.drawable.placeholder
                ))
                (f_2 as TextView).text = PlaceholderAnimator.placeholderSeries.author

                // One animator serves the whole adapter. A holder gets one listener that sets its
                // row's author text to the animator's color, however often it is bound as a
                // placeholder.
                placeholderHelper.animator.apply {
                    pulseListeners.getOrPut(viewHolder) {
                        // The listener captures the holder, not the position, so it colors
                        // whatever that holder shows until it is removed below.
                        ValueAnimator.AnimatorUpdateListener {
                            (viewHolder.binding.f_2 as TextView).setTextColor(it.animatedValue as Int)
                        }.also { addUpdateListener(it) }
                    }
                    // Reached on every placeholder bind, so pulsing resumes after a real row has
                    // paused it.
                    start()
                }
            } else {
                // Rebinding a holder to real data unhooks its listener, so the pulse no longer
                // overwrites the text color set below.
                pulseListeners.remove(viewHolder)?.let { placeholderHelper.animator.removeUpdateListener(it) }
                // Any real row pauses the shared animator, even while other holders still show
                // placeholders.
                placeholderHelper.animator.pause()

                // Resolves the theme attribute to a color resource and then to a color. This
                // restores the normal text color on a view left tinted by the pulse.
                val secondaryTextColor = ContextCompat.getColor(
                    context,
                    UIHelper.getRscIdFromAttr(context, R.attr.secondaryTextColor)
                )
                (f_2 as TextView).setTextColor(secondaryTextColor)
                items[position].let { series ->
                    (f_2 as TextView).text = "von ${series.author}"
                    // The click handler captures this series, so a tap reports the item bound at
                    // that time.
                    ImageLoadingHelper.setImage(
                        h_2 as ImageView,
                        series.imageUrl,
                        false
                    )
                    (e_3 as ConstraintLayout).setOnClickListener { viewHolder.owner.run { itemClickHandler(series) } }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        // The row is inflated without attaching; RecyclerView attaches it later.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_podcast_series_item, parent, false)
        // id of the child view that is looked up next, reported when it is missing
        var missingId = R.id.authors
        // Each lookup runs only if the one before it succeeded, and missingId is updated first. So
        // the error names the first view that is absent, e.g. R.id.bottomSpacer when authors
        // exists but the spacer does not.
        val authors = ViewBindings.findChildViewById<TextView>(view, R.id.authors)
        if (authors != null) {
            missingId = R.id.bottomSpacer
            val bottomSpacer = ViewBindings.findChildViewById<View>(view, R.id.bottomSpacer)
            if (bottomSpacer != null) {
                missingId = com.mibefen.sdk.R.id.image
                val image = ViewBindings.findChildViewById<ImageView>(view, com.mibefen.sdk.R.id.image)
                if (image != null) {
                    val binding = com.google.firebase.messaging.p_2(
                        view as ConstraintLayout,
                        authors, bottomSpacer, image, 23
                    )
                    // Holders are made from a single layout whatever viewType is.
                    return SeriesViewHolder(this, binding)
                }
            }
        }
        // Reached only after a lookup returned null.
        Unreachable.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        // Reached only if Unreachable.fail returns normally; the nullable return type allows this.
        return null
    }
}
