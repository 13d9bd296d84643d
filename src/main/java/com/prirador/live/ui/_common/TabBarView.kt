package com.prirador.live.ui._common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.util.helper.UIHelper
import app.analytics.AnalyticsFacade
import databinding.TabBarBinding

/**
 * Bottom tab bar with four tabs. Each label forwards its click to its icon button. The icon
 * buttons' own click listeners are set by the owning screen.
 */
class TabBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    val binding: TabBarBinding
    val activeColor: Int?
    val inactiveColor: Int?

    init {
        // The layout is inflated into this view as its parent, so the child lookups below search
        // this view.
        LayoutInflater.from(context).inflate(R.layout.view_tab_bar, this)

        // Every child view is required; a missing one fails with its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val bookmarks = ViewBindings.findChildViewById<ImageButton>(this, R.id.bookmarks)
            ?: throw missingView(R.id.bookmarks)
        val bookmarksLabel = ViewBindings.findChildViewById<TextView>(this, R.id.bookmarksLabel)
            ?: throw missingView(R.id.bookmarksLabel)
        val bookmarksTouch = ViewBindings.findChildViewById<ImageButton>(this, R.id.bookmarksTouch)
            ?: throw missingView(R.id.bookmarksTouch)
        val news = ViewBindings.findChildViewById<ImageButton>(this, R.id.news)
            ?: throw missingView(R.id.news)
        val newsLabel = ViewBindings.findChildViewById<TextView>(this, R.id.newsLabel)
            ?: throw missingView(R.id.newsLabel)
        val newsticker = ViewBindings.findChildViewById<ImageButton>(this, R.id.newsticker)
            ?: throw missingView(R.id.newsticker)
        val newstickerLabel = ViewBindings.findChildViewById<TextView>(this, R.id.newstickerLabel)
            ?: throw missingView(R.id.newstickerLabel)
        val podcastsIcon = ViewBindings.findChildViewById<ImageButton>(this, R.id.podcastsIcon)
            ?: throw missingView(R.id.podcastsIcon)
        val podcastsLabel = ViewBindings.findChildViewById<TextView>(this, R.id.podcastsLabel)
            ?: throw missingView(R.id.podcastsLabel)
        val topSpacer = ViewBindings.findChildViewById<View>(this, R.id.topSpacer)
            ?: throw missingView(R.id.topSpacer)

        // This view itself is the binding root.
        binding = TabBarBinding(
            this, bookmarks, bookmarksLabel, bookmarksTouch, news, newsLabel,
            newsticker, newstickerLabel, podcastsIcon, podcastsLabel, topSpacer
        )

        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))
        // The colours are resolved once from the current theme. The `!!` uses below rely on these
        // assignments.
        activeColor = UIHelper.getColorFromAttr(context, R.attr.hbOrange)
        inactiveColor = UIHelper.getColorFromAttr(context, R.attr.primaryTextColor)

        // Only the labels get this listener; onClick maps each label to its icon.
        binding.apply {
            newsLabel.setOnClickListener(this@TabBarView)
            newstickerLabel.setOnClickListener(this@TabBarView)
            bookmarksLabel.setOnClickListener(this@TabBarView)
            podcastsLabel.setOnClickListener(this@TabBarView)
        }
    }

    /**
     * Reset first so that only one tab is shown as active.
     */
    fun showNewsActive() {
        resetTabs()

        binding.news.setImageResource(R.drawable.ic_tab_bar_news_active)
        binding.newsLabel.apply {
            setTextColor(activeColor!!)
            typeface = ResourcesCompat.getFont(this@TabBarView.context, R.font.classic_grotesque_pro_smbd)
        }
    }

    fun showPodcastsActive() {
        resetTabs()

        AnalyticsFacade.trackPodcastsTabTap(context)

        binding.podcastsIcon.setImageResource(R.drawable.ic_tab_bar_podcasts_active)
        binding.podcastsLabel.apply {
            setTextColor(activeColor!!)
            typeface = ResourcesCompat.getFont(this@TabBarView.context, R.font.classic_grotesque_pro_smbd)
        }
    }

    fun resetTabs() {
        binding.apply {
            news.setImageResource(R.drawable.ic_tab_bar_news_inactive)
            newsLabel.apply {
                setTextColor(inactiveColor!!)
                typeface = ResourcesCompat.getFont(this@TabBarView.context, R.font.classic_grotesque_pro_book)
            }

            newsticker.setImageResource(R.drawable.ic_tab_bar_newsticker_inactive)
            newstickerLabel.apply {
                setTextColor(inactiveColor!!)
                typeface = ResourcesCompat.getFont(this@TabBarView.context, R.font.classic_grotesque_pro_book)
            }

            bookmarks.setImageResource(R.drawable.ic_tab_bar_bookmarks_inactive)
            bookmarksLabel.apply {
                setTextColor(inactiveColor!!)
                typeface = ResourcesCompat.getFont(this@TabBarView.context, R.font.classic_grotesque_pro_book)
            }

            podcastsIcon.setImageResource(R.drawable.ic_tab_bar_podcasts_inactive)
            podcastsLabel.apply {
                setTextColor(inactiveColor!!)
                typeface = ResourcesCompat.getFont(this@TabBarView.context, R.font.classic_grotesque_pro_book)
            }
        }
    }

    /**
     * Timeline: the overlay grows to 2x over 400 ms, snaps back to 1x at 400 ms, and is hidden at
     * 800 ms. The posted callbacks are never cancelled, so after a repeat call within 800 ms, the
     * earlier hide still fires.
     */
    fun animateTouch() {
        binding.bookmarksTouch.apply {
            visibility = View.VISIBLE
            animate()
                .scaleX(2.0f)
                .scaleY(2.0f)
                .setDuration(400)
        }
        // This delay matches the animation duration, so the reset comes as the growth ends.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.bookmarksTouch.scaleX = 1.0f
            binding.bookmarksTouch.scaleY = 1.0f
        }, 400)
        Handler(Looper.getMainLooper()).postDelayed({ binding.bookmarksTouch.visibility = View.GONE }, 800)
    }

    /**
     * Ids other than the four labels are ignored.
     */
    override fun onClick(button: View) {
        when (button.id) {
            R.id.newsLabel -> pressButton(binding.news)
            R.id.newstickerLabel -> pressButton(binding.newsticker)
            R.id.bookmarksLabel -> pressButton(binding.bookmarks)
            R.id.podcastsLabel -> pressButton(binding.podcastsIcon)
        }
    }

    companion object {
        /**
         * performClick runs the button's own listener. The pressed state is then set and cleared,
         * with a redraw request after each change.
         */
        fun pressButton(button: ImageButton) {
            button.performClick()
            button.isPressed = true
            button.invalidate()
            button.isPressed = false
            button.invalidate()
        }
    }

}
