/*
 * Shows a loading state in a TeaserOpenerView and removes it again. showPlaceholder disables
 * clicks, fills the view from one shared dummy TeaserArticleVO and pulses three text colors with
 * the animator this instance owns. hidePlaceholder re-enables clicks, pauses that animator and
 * restores the theme colors, but leaves the dummy text and image in place for the caller to
 * replace. Because one animator serves every call, only the view given to the latest
 * showPlaceholder is recolored.
 */
package app.teaser

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import util.ArticleLayoutType
import com.prirador.live.R
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.domain.model.article.ArticleDetail
import com.prirador.shared.domain.model.article.ArticleMetaInfo
import com.prirador.shared.domain.model.article.EvroZaInfo

class PlaceholderTeaser(private val context: Context) {

    /**
     * Runs from the placeholderAnimationStart color to the placeholderAnimationEnd color in 1000
     * ms and then back again, so one full pulse takes 2000 ms and it never stops by itself.
     */
    private val animator = ValueAnimator.ofObject(
        ArgbEvaluator(),
        UIHelper.getColorFromAttr(context, R.attr.placeholderAnimationStart),
        UIHelper.getColorFromAttr(context, R.attr.placeholderAnimationEnd)
    ).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
    }

    /**
     * Fills the view with the placeholder article and starts the text color animation.
     */
    fun showPlaceholder(teaserOpenerView: TeaserOpenerView) {
        // Clicks stay off so the dummy article can't be opened; hidePlaceholder turns both back
        // on.
        teaserOpenerView.isClickable = false
        teaserOpenerView.binding.articleContainer.isClickable = false

        teaserOpenerView.visibility = View.VISIBLE
        teaserOpenerView.binding.articleImage.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.placeholder
            )
        )
        teaserOpenerView.binding.articleTitle.text = PLACEHOLDER_ARTICLE.title
        // The subtitle is a compose view, so it gets composable placeholder content and is left
        // out of the color animation.
        teaserOpenerView.binding.articleSubtitle.setContent(PlaceholderComposables.placeholderLambda)
        teaserOpenerView.binding.articleDate.text = PLACEHOLDER_ARTICLE.publishDate
        teaserOpenerView.binding.articlePreview.text = PLACEHOLDER_ARTICLE.teaserText

        // Applies the current animated color to the placeholder texts on every frame
        animator.removeAllUpdateListeners()
        // Listeners from earlier calls were dropped just above, so a previously shown view keeps
        // its last color instead of pulsing along with this one.
        animator.addUpdateListener {
            teaserOpenerView.binding.articleTitle.setTextColor(it.animatedValue as Int)
            teaserOpenerView.binding.articleDate.setTextColor(it.animatedValue as Int)
            teaserOpenerView.binding.articlePreview.setTextColor(it.animatedValue as Int)
        }
        animator.start()
    }

    fun hidePlaceholder(teaserOpenerView: TeaserOpenerView, context: Context) {
        teaserOpenerView.isClickable = true
        teaserOpenerView.binding.articleContainer.isClickable = true

        // Pausing first stops a later frame from overwriting the restored colors; the listener
        // stays registered but receives no frames while paused.
        animator.pause()
        // Title and preview go back to primaryTextColor and the date to secondaryTextColor, all
        // resolved from the context argument rather than from the constructor's context.
        teaserOpenerView.binding.articleTitle.setTextColor(
            UIHelper.getColorFromAttr(
                context,
                R.attr.primaryTextColor
            )
        )
        teaserOpenerView.binding.articleDate.setTextColor(
            UIHelper.getColorFromAttr(
                context,
                R.attr.secondaryTextColor
            )
        )
        teaserOpenerView.binding.articlePreview.setTextColor(
            UIHelper.getColorFromAttr(
                context,
                R.attr.primaryTextColor
            )
        )
    }

    companion object {

        /**
         * Each call returns the same instance that showPlaceholder reads.
         */
        fun getPlaceholderArticle() =
            PLACEHOLDER_ARTICLE

        /**
         * Created once in the companion and shared by all instances. Its text arguments are runs
         * of one repeated glyph of differing lengths, the rest are empty, zero or null, and
         * ArticleLayoutType.DEFAULT is the layout type.
         */
        private val PLACEHOLDER_ARTICLE: TeaserArticleVO = TeaserArticleVO(
            "00000001",
            0,
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            "",
            null,
            arrayListOf(),
            null,
            "",
            null,
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            "",
            "",
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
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
    }
}
