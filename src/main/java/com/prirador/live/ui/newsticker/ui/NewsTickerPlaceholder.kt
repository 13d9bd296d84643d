/*
 * Shows a loading skeleton in a news ticker row. bind fills the title, date and subtitle from one
 * shared placeholder article, turns off clicks and starts a color pulse on the title and date
 * text. unbind undoes each of those steps. Each instance owns its own pulse animator, built from
 * two theme colors. Calls should come in bind/unbind pairs, because only unbind pauses the
 * animator and removes the listener that holds the view holder.
 */
package com.prirador.live.ui.newsticker.ui

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prirador.live.R
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.domain.model.article.ArticleDetail
import com.prirador.shared.domain.model.article.ArticleMetaInfo
import com.prirador.shared.domain.model.article.EvroZaInfo
import util.ArticleLayoutType
import newsticker.NewsTickerViewHolder
import newsticker2.NewstickerPlaceholderComposableSingletons

/**
 * The class takes a Context only to read the two pulse colors from theme attributes when the
 * animator is built.
 */
class NewsTickerPlaceholder(context: Context) : org.koin.core.component.KoinComponent {

    companion object {
        // Skeleton article whose block characters stand in for text while loading
        private val PLACEHOLDER_ARTICLE: TeaserArticleVO = TeaserArticleVO(
            "00000001",
            0,
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            "",
            null,
            ArrayList(),
            null,
            "",
            null,
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            "",
            "",
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            "",
            ArticleDetail(
                emptyList(),
                ArticleMetaInfo(
                    EvroZaInfo(
                        "",
                        "",
                        emptyList(),
                        null,
                        "",
                        "",
                        ""
                    ),
                    null,
                    ArticleLayoutType.DEFAULT.value,
                    null
                )
            ),
            0L,
            null,
            "",
            null,
            null
        )

        /**
         * Returns the same companion instance on every call, so every caller shares one object.
         */
        fun getPlaceholder(): TeaserArticleVO = PLACEHOLDER_ARTICLE

        /**
         * Runs on every animation frame. It takes the current interpolated ARGB int from the
         * animator and sets it on both the title and the date, so they change color together. The
         * Int cast holds because the animator is built with ArgbEvaluator.
         */
        private fun applyAnimatedColors(holder: NewsTickerViewHolder, animator: ValueAnimator) {
            val view: TextView = holder.titleView
            val animatedValue = animator.animatedValue
            view.setTextColor((animatedValue as Int))
            val view1: TextView = holder.dateView
            val animatedValue1 = animator.animatedValue
            view1.setTextColor((animatedValue1 as Int))
        }
    }

    /**
     * Goes from the start color to the end color in 1000 ms, then reverses back, so one full pulse
     * takes 2 seconds. INFINITE keeps it running until unbind pauses it.
     */
    private val pulseAnimator: ValueAnimator =
        ValueAnimator.ofObject(ArgbEvaluator(), *arrayOf<Any>(
            UIHelper.getColorFromAttr(context, R.attr.placeholderAnimationStart),
            UIHelper.getColorFromAttr(context, R.attr.placeholderAnimationEnd)
        ))
        .apply {
            duration = 1000L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }

    fun bind(holder: NewsTickerViewHolder) {
        // Clicks are turned off on both the item layout and the binding root, so tapping the
        // skeleton does nothing.
        holder.itemLayout.isClickable = false
        holder.itemBinding.root.isClickable = false
        holder.titleView.text = PLACEHOLDER_ARTICLE.title
        holder.subtitleView.setContent(NewstickerPlaceholderComposableSingletons.getPlaceholder())
        holder.dateView.text = PLACEHOLDER_ARTICLE.publishDate
        // The listener holds this holder. It stays attached until unbind removes every update
        // listener, so each bind without an unbind adds one more listener.
        this.pulseAnimator.addUpdateListener { applyAnimatedColors(holder, it) }
        this.pulseAnimator.start()
    }

    fun unbind(holder: NewsTickerViewHolder, context: Context) {
        holder.itemLayout.isClickable = true
        holder.itemBinding.root.isClickable = true
        // Pausing stops the color updates, and removing the listeners drops the reference to the
        // holder.
        this.pulseAnimator.pause()
        this.pulseAnimator.removeAllUpdateListeners()
        // The colors are set back by hand, because the text keeps whatever color the last
        // animation frame applied.
        holder.titleView.setTextColor(
            UIHelper.getColorFromAttr(context, R.attr.primaryTextColor)
        )
        holder.dateView.setTextColor(
            ContextCompat.getColor(context, R.color.shade)
        )
    }

    override fun getKoin(): org.koin.core.Koin = super.getKoin()
}
