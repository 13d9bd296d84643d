/*
 * Supplies a RecyclerView with the latest podcast episodes, using a compact opener layout for the
 * first row and a regular layout for the rest. onCreateViewHolder inflates the matching layout and
 * checks that every required child exists before building the binding. onBindViewHolder either
 * shows animated placeholder content or binds the real episode. For a real episode it writes the
 * mapped item back into items and picks the download or downloaded icon from the local path. All
 * rows share one PlaceholderAnimator: placeholder binds save the rows' original text colors in it
 * and start its animator, and real binds pause that animator and restore the saved colors.
 */
package podcast.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.compose.foundation.g0_2
import androidx.compose.material3.m6_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.prirador.live.R
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.live.ui.audio.AudioPlayButtonView

import app.binding.PodcastLatestBinding
import app.placeholder.PlaceholderAnimator
import errors.ViewBindingErrors
import app.state2.Koin
import org.koin.core.component.KoinComponent

/**
 * launcher is passed to every holder bind, and mapper is applied to each real item each time it is
 * bound.
 */
class PodcastLatestAdapter(val context: Context,
                           val launcher: () -> Unit,
                           val repository: (PodcastUiVO, Int) -> Unit,
                           val mapper: (PodcastUiVO) -> PodcastUiVO?,
                           val fallbackMapper: (PodcastUiVO) -> Unit) : RecyclerView.Adapter<PodcastLatestViewHolder>(), KoinComponent {

    /**
     * The backing list, read by position. onBindViewHolder writes mapped items back into it, so an
     * entry can change each time its row is bound.
     */
    val items = ArrayList<PodcastUiVO>()
    var enabled = true

    // Placeholder content and the animator that pulses its text colors while no data is shown.
    val colorState = PlaceholderAnimator(context)

    override fun getItemCount() = items.size

    /**
     * Row 0 uses view type 0 and the compact opener layout; every other row, for example position
     * 3, uses type 1. onBindViewHolder casts holders using the same split.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    /**
     * Required children are looked up in a fixed order. The first one missing sets missingId and
     * ends the chain, so only that ID is reported.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastLatestViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Starts as the title ID because a missing title is the only case whose branch does not
        // set missingId.
        var missingId = androidx.media.R.id.title
        if (viewType == 0) {
            val view = inflater.inflate(R.layout.view_podcast_latest_opener, parent, false)
            val audioPlayButton = ViewBindings.findChildViewById<AudioPlayButtonView>(view, R.id.audioPlayButton)
            if (audioPlayButton != null) {
                val authors = ViewBindings.findChildViewById<TextView>(view, R.id.authors)
                if (authors != null) {
                    val bottomGuideline = ViewBindings.findChildViewById<Guideline>(view, R.id.bottomGuideline)
                    val bottomSpacer = ViewBindings.findChildViewById<View>(view, R.id.bottomSpacer)
                    if (bottomSpacer != null) {
                        val downloadButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.downloadButton)
                        if (downloadButton != null) {
                            val downloadProgressBar =
                                ViewBindings.findChildViewById<ProgressBar>(view, R.id.downloadProgressBar)
                            if (downloadProgressBar != null) {
                                val guideline =
                                    ViewBindings.findChildViewById<Guideline>(view, com.mibefen.sdk.R.id.guideline)
                                val image = ViewBindings.findChildViewById<ImageView>(view, com.mibefen.sdk.R.id.image)
                                if (image != null) {
                                    val subtitle = ViewBindings.findChildViewById<TextView>(view, R.id.subtitle)
                                    if (subtitle != null) {
                                        val title =
                                            ViewBindings.findChildViewById<TextView>(view, androidx.media.R.id.title)
                                        if (title != null) {
                                            // The inflated view is cast to ConstraintLayout, so
                                            // the opener layout's root must be one.
                                            val binding = PodcastLatestBinding(view as ConstraintLayout, audioPlayButton,
                                                authors, bottomSpacer, downloadButton, downloadProgressBar, image,
                                                subtitle, title, 1)
                                            return PodcastEpisodeCompactViewHolder(this, binding)
                                        }
                                    } else {
                                        missingId = R.id.subtitle
                                    }
                                } else {
                                    missingId = com.mibefen.sdk.R.id.image
                                }
                            } else {
                                missingId = R.id.downloadProgressBar
                            }
                        } else {
                            missingId = R.id.downloadButton
                        }
                    } else {
                        missingId = R.id.bottomSpacer
                    }
                } else {
                    missingId = R.id.authors
                }
            } else {
                missingId = R.id.audioPlayButton
            }
            // Reached only when a required child is missing. getResourceName turns the numeric ID
            // into its full resource name for the message.
            ViewBindingErrors.missingView("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // Any view type other than 0 ends up here and builds a PodcastEpisodeViewHolder from the
        // regular item layout, checked in the same order.
        val view = inflater.inflate(R.layout.view_podcast_latest_item, parent, false)
        val audioPlayButton = ViewBindings.findChildViewById<AudioPlayButtonView>(view, R.id.audioPlayButton)
        if (audioPlayButton != null) {
            val authors = ViewBindings.findChildViewById<TextView>(view, R.id.authors)
            if (authors != null) {
                val bottomSpacer = ViewBindings.findChildViewById<View>(view, R.id.bottomSpacer)
                if (bottomSpacer != null) {
                    val downloadButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.downloadButton)
                    if (downloadButton != null) {
                        val downloadProgressBar =
                            ViewBindings.findChildViewById<ProgressBar>(view, R.id.downloadProgressBar)
                        if (downloadProgressBar != null) {
                            val image = ViewBindings.findChildViewById<ImageView>(view, com.mibefen.sdk.R.id.image)
                            if (image != null) {
                                val subtitle = ViewBindings.findChildViewById<TextView>(view, R.id.subtitle)
                                if (subtitle != null) {
                                    val title = ViewBindings.findChildViewById<TextView>(view, androidx.media.R.id.title)
                                    if (title != null) {
                                        val binding = PodcastLatestBinding(view as ConstraintLayout, audioPlayButton,
                                            authors, bottomSpacer, downloadButton, downloadProgressBar, image,
                                            subtitle, title, 0)
                                        return PodcastEpisodeViewHolder(this, binding)
                                    }
                                } else {
                                    missingId = R.id.subtitle
                                }
                            } else {
                                missingId = com.mibefen.sdk.R.id.image
                            }
                        } else {
                            missingId = R.id.downloadProgressBar
                        }
                    } else {
                        missingId = R.id.downloadButton
                    }
                } else {
                    missingId = R.id.bottomSpacer
                }
            } else {
                missingId = R.id.authors
            }
        } else {
            missingId = R.id.audioPlayButton
        }
        // Nothing is returned after this call, so the compiler requires that missingView never
        // returns normally.
        ViewBindingErrors.missingView("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * The item's guid decides between placeholder and real binding. In both modes the position
     * picks the holder cast to match getItemViewType: position 0 is cast to the compact holder and
     * any other position to the regular one.
     */
    override fun onBindViewHolder(holder: PodcastLatestViewHolder, position: Int) {
        val item = items[position]

        // An item with this literal guid gets placeholder content: hidden buttons, the shared
        // placeholder texts and image, and the color animation.
        if (item.guid == "00000001") {
            if (position == 0) {
                with(holder as PodcastEpisodeCompactViewHolder) {
                    holder.binding.playButton.visibility = View.INVISIBLE
                    holder.binding.audioButton.visibility = View.INVISIBLE
                    // Show a static version
                    PlaceholderAnimator.placeholderPodcast.run {
                        binding.subtitle.text = title
                        binding.label.text = name
                        binding.icon.setImageDrawable(ContextCompat.getDrawable(colorState.context, R.drawable.placeholder))
                        binding.title.text = author
                        with (colorState) {
                            // The row's current text colors are saved before the animator starts
                            // changing them, so a later real bind at position 0 can restore them
                            // from these three fields.
                            titleLines = binding.subtitle.currentTextColor
                            bodyLines = binding.label.currentTextColor
                            imageWidth = binding.title.currentTextColor
                            animator.run {
                                // Each placeholder bind adds a listener for its own holder to the
                                // one shared animator before starting it.
                                addUpdateListener(ColorAnimationListener(holder, 4))
                                start()
                            }
                        }
                    }
                }
            } else {
                with (holder as PodcastEpisodeViewHolder) {
                    with (binding) {
                        playButton.visibility = View.INVISIBLE
                        audioButton.visibility = View.INVISIBLE
                        // Show a static version
                        val placeholder = PlaceholderAnimator.placeholderPodcast
                        subtitle.text = placeholder.title
                        label.text = placeholder.name
                        icon.setImageDrawable(ContextCompat.getDrawable(colorState.context, R.drawable.placeholder))
                        title.text = placeholder.author
                        // Regular rows save their colors in a separate set of fields, so later
                        // rows do not overwrite the colors saved for the opener.
                        colorState.imageHeight = subtitle.currentTextColor
                        colorState.paddingStart = label.currentTextColor
                        colorState.paddingEnd = title.currentTextColor
                        colorState.animator.run {
                            addUpdateListener(ColorAnimationListener(holder, 5))
                            start()
                        }
                    }
                }
            }
        } else {
            if (position == 0) {
                val compactHolder = holder as PodcastEpisodeCompactViewHolder
                with(compactHolder) {
                    // Real content shows the buttons again because the holder may be reused from a
                    // placeholder row that hid them.
                    binding.playButton.visibility = View.VISIBLE
                    binding.audioButton.visibility = View.VISIBLE

                    // Immediately display its original state
                    this@PodcastLatestAdapter.colorState.animator.pause()
                    this@PodcastLatestAdapter.colorState.titleLines?.let { binding.subtitle.setTextColor(it) }
                    this@PodcastLatestAdapter.colorState.bodyLines?.let { binding.label.setTextColor(it) }
                    this@PodcastLatestAdapter.colorState.imageWidth?.let { binding.title.setTextColor(it) }
                }
            } else {
                val regularHolder = holder as PodcastEpisodeViewHolder
                with(regularHolder) {
                    binding.playButton.visibility = View.VISIBLE
                    binding.audioButton.visibility = View.VISIBLE
                    // Immediately display its original state
                    colorState.animator.pause()
                    this@PodcastLatestAdapter.colorState.imageHeight?.let { binding.subtitle.setTextColor(it) }
                    this@PodcastLatestAdapter.colorState.paddingStart?.let { binding.label.setTextColor(it) }
                    this@PodcastLatestAdapter.colorState.paddingEnd?.let { binding.title.setTextColor(it) }
                }
            }

            // Replace the item with its mapped version, keeping the current one if the mapper returns null
            items[position] = mapper(item) ?: item

            // The compact row only reflects whether a local file exists. A null or empty path
            // shows the download icon and binds a click action built from this adapter, holder and
            // position. A stored file shows the check icon.
            if (position == 0) {
                (holder as? PodcastEpisodeCompactViewHolder)?.run {
                    if (items[position].mp3LocalStoragePath.isNullOrEmpty()) {
                        this.bind(items[position], launcher, g0_2(this@PodcastLatestAdapter, holder, position, 5))

                        // A null context skips the icon change, so the button keeps whatever
                        // drawable it had before.
                        this.binding.binding.context?.let {
                            this.binding.playButton.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_podcast_download))
                        }
                    }
                    else {
                        this.bind(items[position], launcher, androidx.work.impl.constraints.e(15))
                        this.binding.binding.context?.let {
                            this.binding.playButton.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_baseline_check))
                        }
                    }
                }
            } else {
                // Because of as?, a holder of the wrong type is simply not bound instead of
                // causing an exception.
                val podcastViewHolder = holder as? PodcastEpisodeViewHolder
                podcastViewHolder?.run {
                    // Regular rows without a local file also check for a running download. An item
                    // with downloadInProgress keeps its progress bar and animator and shows the
                    // active download icon.
                    if (items[position].mp3LocalStoragePath.isNullOrEmpty()) {
                        this.bind(
                            items[position],
                            launcher,
                            m6_2(
                                position,
                                2,
                                this@PodcastLatestAdapter,
                                podcastViewHolder,
                                holder
                            )
                        )
                        binding.binding.context?.let {
                            // When no download is running, the progress animation and bar are
                            // reset so a reused holder does not show another episode's progress.
                            // For example, a bar left at 60 drops to 0 and is hidden.
                            if (!items[position].downloadInProgress) {
                                // Reset animator and view elements
                                (holder as PodcastEpisodeViewHolder).run {
                                    animator.end()
                                    binding.progressBar.progress = 0
                                    binding.progressBar.visibility = View.GONE
                                    binding.playButton.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_podcast_download))
                                }
                            }
                            else {
                                binding.playButton.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        it,
                                        R.drawable.ic_podcast_download_active
                                    )
                                )
                            }
                        }
                    }
                    else {
                        // A stored episode gets the same reset, so a download that just finished
                        // loses its progress bar and shows the check icon instead.
                        this.bind(items[position], launcher, androidx.work.impl.constraints.e(16))
                            binding.binding.context?.let {
                                // Reset animator and view elements
                                (holder as PodcastEpisodeViewHolder).run {
                                    animator.end()
                                    binding.progressBar.progress = 0
                                    binding.progressBar.visibility = View.GONE
                                    binding.playButton.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_baseline_check))
                                }
                            }
                    }
                }
            }
        }
    }

    /**
     * Supplies the Koin instance that KoinComponent uses to resolve dependencies for this adapter.
     */
    override fun getKoin(): Koin = com.bumptech.glide.e.n()
}
