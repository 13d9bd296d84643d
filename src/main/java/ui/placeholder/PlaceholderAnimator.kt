/*
 * Turns list holders into loading placeholders by hiding their details and action views, filling
 * them with block-character text and a placeholder image, and pulsing their text colors. One
 * animator, built at construction, cycles between two theme colors. Each bound holder adds its own
 * update listener to it, tracked in shimmerListeners. Item holders save their original colors into
 * the A fields and opener holders into the B fields, and the matching restore call writes them
 * back. The saved colors are shared by all holders of one kind, not kept per holder.
 */
package ui.placeholder

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import androidx.core.content.ContextCompat
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.PodcastUiVO
import podcast.PodcastLatestAdapter
import com.prirador.live.util.helper.UIHelper

/**
 * Handles the animation and setup of placeholder content shown during data loading.
 */
class PlaceholderAnimator(private val context: Context) {

    /**
     * Single animator shared by every bound holder, set once by prepareColorFader from init.
     */
    private var shimmerAnimator: ValueAnimator? = null
    /**
     * The update listener of each holder now bound as a placeholder, so a rebind replaces it and a
     * restore removes it.
     */
    private val shimmerListeners = HashMap<PodcastLatestAdapter.BaseViewHolder, ValueAnimator.AnimatorUpdateListener>()
    /**
     * Original text colors of item holders, read on a holder's first placeholder bind; while null,
     * a restore leaves the colors as they are.
     */
    private var savedTitleColorA: Int? = null
    private var savedSubtitleColorA: Int? = null
    private var savedAuthorColorA: Int? = null
    /**
     * The B fields do the same for opener holders, filled by bindHolder and read by restoreHolder.
     */
    private var savedTitleColorB: Int? = null
    private var savedSubtitleColorB: Int? = null
    private var savedAuthorColorB: Int? = null

    /**
     * Builds the animator at construction so every bind finds it ready; without it, the ?. calls
     * on shimmerAnimator would silently do nothing.
     */
    init {
        prepareColorFader()
    }

    /**
     * Binds placeholder content to an item holder and starts the color animation.
     */
    fun bindBaseHolder(holder: PodcastLatestAdapter.ItemViewHolder) {
        // INVISIBLE rather than GONE keeps these views' space in the layout, so the row keeps its
        // size.
        holder.binding.detailsView.visibility = android.view.View.INVISIBLE
        holder.binding.actionView.visibility = android.view.View.INVISIBLE

        holder.binding.title.text = PLACEHOLDER_PODCAST.title
        holder.binding.subtitle.text = PLACEHOLDER_PODCAST.name
        holder.binding.image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.placeholder))
        holder.binding.authors.text = PLACEHOLDER_PODCAST.author

        // Read only when the holder is not shimmering yet, so restoreBaseHolder puts back the
        // colors these views had before they showed a placeholder, not a shimmer color.
        if (holder !in shimmerListeners) {
            savedTitleColorA = holder.binding.title.currentTextColor
            savedSubtitleColorA = holder.binding.subtitle.currentTextColor
            savedAuthorColorA = holder.binding.authors.currentTextColor
        }

        // Captures this holder, so each animation frame writes the current color into its three
        // text views.
        val listener = ValueAnimator.AnimatorUpdateListener { animator ->
            setBaseHolderTextColors(holder, animator)
        }
        // put returns the listener already stored for this holder, if any, and it is detached
        // first, so a rebound holder never gets two listeners.
        shimmerListeners.put(holder, listener)?.let { shimmerAnimator?.removeUpdateListener(it) }
        shimmerAnimator?.addUpdateListener(listener)

        // Called on every bind, whether or not the animator is already running.
        shimmerAnimator?.start()
    }

    /**
     * Binds placeholder content to an opener holder and starts the color animation.
     */
    fun bindHolder(holder: PodcastLatestAdapter.OpenerViewHolder) {
        // Same steps as bindBaseHolder, but the colors go into the B slots.
        holder.binding.detailsView.visibility = android.view.View.INVISIBLE
        holder.binding.actionView.visibility = android.view.View.INVISIBLE

        holder.binding.title.text = PLACEHOLDER_PODCAST.title
        holder.binding.subtitle.text = PLACEHOLDER_PODCAST.name
        holder.binding.image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.placeholder))
        holder.binding.authors.text = PLACEHOLDER_PODCAST.author

        // Same guard as in bindBaseHolder: the B colors are saved only on a holder's first bind.
        if (holder !in shimmerListeners) {
            savedTitleColorB = holder.binding.title.currentTextColor
            savedSubtitleColorB = holder.binding.subtitle.currentTextColor
            savedAuthorColorB = holder.binding.authors.currentTextColor
        }

        val listener = ValueAnimator.AnimatorUpdateListener { animator ->
            setHolderTextColors(holder, animator)
        }
        shimmerListeners.put(holder, listener)?.let { shimmerAnimator?.removeUpdateListener(it) }
        shimmerAnimator?.addUpdateListener(listener)

        shimmerAnimator?.start()
    }

    /**
     * Shows the hidden views again, pauses the animation and restores the saved text colors.
     */
    fun restoreBaseHolder(holder: PodcastLatestAdapter.ItemViewHolder) {
        // Undoes only the visibility change; title, subtitle, authors and image keep their
        // placeholder content until the caller binds real data.
        holder.binding.detailsView.visibility = android.view.View.VISIBLE
        holder.binding.actionView.visibility = android.view.View.VISIBLE

        // Pausing the single shared animator also stops color updates for any other holder still
        // bound as a placeholder.
        shimmerAnimator?.pause()
        // The listener must go before the colors are reset, or a later frame would overwrite the
        // restored colors with a shimmer color; removal also makes the next bind save colors
        // again.
        shimmerListeners.remove(holder)?.let { shimmerAnimator?.removeUpdateListener(it) }

        // A null saved color means no item holder was bound yet, so the current color stays.
        savedTitleColorA?.let { holder.binding.title.setTextColor(it) }
        savedSubtitleColorA?.let { holder.binding.subtitle.setTextColor(it) }
        savedAuthorColorA?.let { holder.binding.authors.setTextColor(it) }
    }

    /**
     * Shows the hidden views of an opener holder again, pauses the animation and restores the saved text colors.
     */
    fun restoreHolder(holder: PodcastLatestAdapter.OpenerViewHolder) {
        holder.binding.detailsView.visibility = android.view.View.VISIBLE
        holder.binding.actionView.visibility = android.view.View.VISIBLE

        shimmerAnimator?.pause()
        // As in restoreBaseHolder, detaching first keeps a late frame from undoing the restored
        // colors.
        shimmerListeners.remove(holder)?.let { shimmerAnimator?.removeUpdateListener(it) }

        savedTitleColorB?.let { holder.binding.title.setTextColor(it) }
        savedSubtitleColorB?.let { holder.binding.subtitle.setTextColor(it) }
        savedAuthorColorB?.let { holder.binding.authors.setTextColor(it) }
    }

    /**
     * ArgbEvaluator blends the two theme colors channel by channel. With a duration of 1000 ms and
     * REVERSE, one start-to-end-to-start cycle takes 2 seconds and repeats forever.
     */
    private fun prepareColorFader() {
        val startColor = UIHelper.getColorFromAttr(context, R.attr.placeholderAnimationStart)
        val targetColor = UIHelper.getColorFromAttr(context, R.attr.placeholderAnimationEnd)

        shimmerAnimator = ValueAnimator.ofObject(ArgbEvaluator(), startColor, targetColor).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }
    }

    private fun setBaseHolderTextColors(holder: PodcastLatestAdapter.ItemViewHolder, animator: ValueAnimator) {
        // The ArgbEvaluator produces packed ARGB Ints, so this cast holds for values from this
        // animator.
        val animatedValue = animator.animatedValue as Int
        holder.binding.title.setTextColor(animatedValue)
        holder.binding.subtitle.setTextColor(animatedValue)
        holder.binding.authors.setTextColor(animatedValue)
    }

    private fun setHolderTextColors(holder: PodcastLatestAdapter.OpenerViewHolder, animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as Int
        holder.binding.title.setTextColor(animatedValue)
        holder.binding.subtitle.setTextColor(animatedValue)
        holder.binding.authors.setTextColor(animatedValue)
    }

    companion object {
        /**
         * Shared placeholder value. The binds read only its title, name and author, and
         * getPlaceholderPodcast hands this same instance to callers.
         */
        private val PLACEHOLDER_PODCAST = PodcastUiVO(
            "00000001",
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            "",
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            0L,
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            0,
            "",
            "",
            0,
            "",
            "",
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            false,
            null
        )

        fun getPlaceholderPodcast(): PodcastUiVO = PLACEHOLDER_PODCAST
    }
}
