/*
 * Shows a podcast series in a RecyclerView as one opener row followed by one row per episode. The
 * constructor copies the series elements into items. getItemViewType maps position 0 to type 0 and
 * every other position to type 1. onCreateViewHolder inflates and checks the layout for that type,
 * and onBindViewHolder fills it. Each episode passes through uiMapper before binding, and whether
 * it has a local file decides both its icon and whether a tap reaches playbackManager.
 */
package podcast.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bindings.SharedBinding
import com.google.android.gms.internal.ads.uy
import com.prirador.live.R
import com.prirador.live.data.models.content.PodcastSeriesVO
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.live.ui.audio.AudioPlayButtonView
import com.prirador.live.util.helper.ImageLoadingHelper
import errors.Unreachable
import java.util.ArrayList

/**
 * audioListener is passed to every episode bind, while playbackManager is reached only from rows
 * whose episode has no local file path.
 */
class PodcastSeriesAdapter2(
    val podcastSeries: PodcastSeriesVO,
    val audioListener: () -> Unit,
    val playbackManager: (PodcastUiVO, BasePodcastViewHolder) -> Unit,
    val uiMapper: (PodcastUiVO) -> PodcastUiVO?,
    val episodeFilter: ((PodcastUiVO) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), zm.a_2 {
    /**
     * A separate list copied from podcastSeries.elements, so changes to it leave the series
     * untouched; every element must be a PodcastUiVO, because onBindViewHolder casts each one.
     */
    var items: ArrayList<Any> = ArrayList(podcastSeries.elements)

    init {
        // Tells observers to redraw using the list that was just copied; this runs once per
        // adapter instance.
        notifyDataSetChanged()
    }

    // The first row is the series opener, the episodes follow it.
    override fun getItemCount(): Int = 1 + items.size

    /**
     * onCreateViewHolder builds the opener only for type 0 and treats any other type as an episode
     * row.
     */
    override fun getItemViewType(group: Int): Int = if (group == 0) 0 else 1

    override fun getKoin(): ym.a_2 = com.bumptech.glide.e.n()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This unchecked cast throws if a holder is not a BasePodcastViewHolder; the safe casts
        // after it skip binding when the holder is not the expected subtype.
        val viewHolder = holder as BasePodcastViewHolder
        if (position == 0) {
            (viewHolder as? PodcastLoadingViewHolder)?.let {
                // Fills the description, an author line prefixed with "von", and the series image;
                // the image call passes false.
                it.loadingBinding.apply {
                    (extra as TextView).text = podcastSeries.description
                    (secondary as TextView).text = "von ${podcastSeries.author}"
                    ImageLoadingHelper.setImage(queueOrList as ImageView, podcastSeries.imageUrl, false)
                }
            }
        } else {
            val podcastHolder = viewHolder as? PodcastViewHolder
            // Positions are shifted by one for the opener, so position 3 reads items[2].
            val item = items[position - 1] as PodcastUiVO
            // If uiMapper returns null, the unmapped item is bound instead.
            val podcast = uiMapper.invoke(item) ?: item
            // A local path that is neither null nor empty binds a click handler that does nothing
            // and shows the check icon.
            if (podcast.mp3LocalStoragePath.isNullOrEmpty().not()) {
                podcastHolder?.bind(podcast, audioListener) {}
                podcastHolder?.binding?.let { binding ->
                    (binding.e_3 as ConstraintLayout?)?.context?.let { context ->
                        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_baseline_check)
                        (binding.i as ImageButton).setImageDrawable(drawable)
                    }
                }
            } else {
                // Without a local file, a tap hands the clicked episode and this row's holder to
                // playbackManager, and the download icon is shown.
                podcastHolder?.bind(podcast, audioListener) { episode ->
                    playbackManager.invoke(episode, viewHolder)
                }
                podcastHolder?.binding?.let { binding ->
                    (binding.e_3 as ConstraintLayout?)?.context?.let { context ->
                        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_podcast_download)
                        (binding.i as ImageButton).setImageDrawable(drawable)
                    }
                }
            }
        }
    }

    /**
     * Required child views are looked up in a fixed order, and the first one that is missing ends
     * the checks. When every view is found, a holder is returned; otherwise the error names the
     * missing view.
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(group.context)
        // Starts as the title id because a missing title is the only failed check that never
        // assigns missingId; an opener that has every view except its title therefore reports
        // title.
        var missingId = androidx.media.R.id.title
        if (viewType == 0) {
            val view = inflater.inflate(R.layout.view_podcast_episode_opener, group, false)
            if (ViewBindings.findChildViewById<TextView>(view, R.id.allEpisodes) != null) {
                val authors = ViewBindings.findChildViewById<TextView>(view, R.id.authors)
                if (authors == null) {
                    missingId = R.id.authors
                } else {
                    val bottomSpacer = ViewBindings.findChildViewById<View>(view, R.id.bottomSpacer)
                    if (bottomSpacer == null) {
                        missingId = R.id.bottomSpacer
                    } else {
                        // The result of this lookup is not checked, so the opener does not fail
                        // when this view is absent.
                        ViewBindings.findChildViewById<Guideline>(view, com.mibefen.sdk.R.id.guideline)
                        val image = ViewBindings.findChildViewById<ImageView>(view, com.mibefen.sdk.R.id.image)
                        if (image != null) {
                            val title = ViewBindings.findChildViewById<TextView>(view, androidx.media.R.id.title)
                            if (title != null) {
                                val layout = view as ConstraintLayout
                                val openerBinding = SharedBinding(layout, authors, bottomSpacer, image, title, 13)
                                val openerHolder = PodcastLoadingViewHolder(layout)
                                openerHolder.loadingBinding = openerBinding
                                return openerHolder
                            }
                        } else {
                            missingId = com.mibefen.sdk.R.id.image
                        }
                    }
                }
            } else {
                missingId = R.id.allEpisodes
            }
            // The function has no return after its last fail call, so fail must return Nothing; a
            // failed opener check therefore never falls through to the episode layout.
            Unreachable.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // Every viewType other than 0 reaches this branch.
        val view = inflater.inflate(R.layout.view_podcast_episode_item, group, false)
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
                        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.downloadProgressBar)
                        if (progressBar != null) {
                            val subtitle = ViewBindings.findChildViewById<TextView>(view, R.id.subtitle)
                            if (subtitle != null) {
                                val title = ViewBindings.findChildViewById<TextView>(view, androidx.media.R.id.title)
                                if (title != null) {
                                    val itemBinding = uy(
                                        view as ConstraintLayout, audioPlayButton, authors, bottomSpacer,
                                        downloadButton, progressBar, subtitle, title, 3
                                    )
                                    // The holder receives this adapter and the views checked
                                    // above.
                                    return PodcastViewHolder(this, itemBinding)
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
        Unreachable.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
