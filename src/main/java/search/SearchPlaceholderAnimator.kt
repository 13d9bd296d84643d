/*
 * Shows a loading skeleton for search results. bind adds one teaser card holding six copies of a
 * dummy article, and one shared animator pulses every placeholder headline's text color between
 * two theme colors. The animator's lifetime follows the card: it starts when the card is attached
 * to a window and is cancelled when the card is detached. Update listeners are cleared at the
 * start of each bind, so only the newest card's headlines receive color updates.
 */
package search

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import app.teaser.TeaserNin1View
import app.teaser.TeaserNin1CardView
import util.ArticleLayoutType
import com.prirador.live.R
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.domain.model.article.ArticleDetail
import com.prirador.shared.domain.model.article.ArticleMetaInfo
import com.prirador.shared.domain.model.article.EvroZaInfo
import databinding.SearchResultsBinding

class SearchPlaceholderAnimator(
    private val context: Context,
) {
    /**
     * A single dummy article reused for all six teaser slots, so the slots render identical
     * placeholder text.
     */
    private val placeholderArticle =
        TeaserArticleVO(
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
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            "",
            ArticleDetail(
                emptyList(),
                ArticleMetaInfo(
                    EvroZaInfo("", "", emptyList(), null, "", "", ""),
                    null,
                    ArticleLayoutType.DEFAULT.layoutValue(),
                    null,
                ),
            ),
            0L,
            null,
            "",
            null,
            null,
        )

    private val colorAnimator =
        ValueAnimator
            .ofObject(
                ArgbEvaluator(),
                UIHelper.getColorFromAttr(context, R.attr.placeholderAnimationStart),
                UIHelper.getColorFromAttr(context, R.attr.placeholderAnimationEnd),
            ).apply {
                // One pass from start color to end color takes 1000 ms; REVERSE then runs it back,
                // so one full pulse takes 2000 ms.
                duration = 1000
                // The animator never ends on its own and must be cancelled, which the detach
                // listener below does.
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
            }

    fun bind(binding: SearchResultsBinding) {
        // Drops listeners that point at children of an earlier card, so repeated binds do not
        // stack up color updates.
        colorAnimator.removeAllUpdateListeners()
        val nin2 =
            TeaserNin1CardView(context).apply {
                this.binding.header.visibility = View.GONE
            }
        // Six items match the indices 0..5 walked in the loop below.
        nin2.setTeaserItems(context, MutableList(6) { placeholderArticle })
        nin2.addOnAttachStateChangeListener(
            object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    colorAnimator.start()
                }

                override fun onViewDetachedFromWindow(v: View) {
                    colorAnimator.cancel()
                }
            },
        )
        binding.resultsContainer.addView(nin2)

        // Placeholder teasers are not interactive; their text color follows the shared animator.
        for (i in 0..5) {
            // Children that are not TeaserNin1View are skipped rather than cast.
            val child = nin2.binding.teaserContainer.getChildAt(i) as? TeaserNin1View ?: continue
            child.isClickable = false
            child.isFocusable = false
            child.binding.composeView.setContent(SearchPlaceholderSingletons.PlaceholderComposable)
            colorAnimator.addUpdateListener { applyColorUpdate(child, it) }
            colorAnimator.start()
        }
    }

    companion object {
        fun applyColorUpdate(
            it: TeaserNin1View,
            colorAnimator: ValueAnimator,
        ) {
            setAnimatedTextColor(it, colorAnimator)
        }

        private fun setAnimatedTextColor(
            it: TeaserNin1View,
            colorAnimator: ValueAnimator,
        ) {
            // ArgbEvaluator interpolates the two packed ARGB ints, so animatedValue is always an
            // Int color.
            it.binding.headline.setTextColor(colorAnimator.animatedValue as Int)
        }
    }
}
