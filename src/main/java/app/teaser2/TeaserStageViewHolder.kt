/*
 * Renders a teaser stage in a Compose host view and forwards its clicks. Each article or deeplink
 * click is first reported to analytics with the stage title plus the article's cms id or the link.
 * Only then is it passed to the matching constructor callback.
 */
package app.teaser2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.analytics.AnalyticsFacade
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.data.models.helpscout.TeaserStageVO
import com.prirador.live.ui._common.HbComposeView
import com.prirador.shared.domain.model.article.ArticleType
import newsviewholder.KoinViewHolder
import ui.common.compose.HbTeaserStage

/**
 * ViewHolder for [HbComposeView] to host a [TeaserStage]
 */
class TeaserStageViewHolder(
    private val hbComposeView: HbComposeView,
    private val onDeeplinkClickedListener: (link: String) -> Unit,
    private val onArticleItemClickedListener: (article: ArticleType) -> Unit
) : KoinViewHolder(hbComposeView) {

    public fun bind(teaserStageVO: TeaserStageVO) {
        // Each bind replaces the whole composition, so the click lambdas always refer to the stage
        // from the latest bind.
        hbComposeView.setContent { renderStage(teaserStageVO, this@TeaserStageViewHolder) }
    }

    @Composable
    private fun renderStage(stage: TeaserStageVO, holder: TeaserStageViewHolder) {
        // The holder passed down is always this same instance, taken from bind.
        HbTeaserStage(
            teaserStage = stage,
            onClick = { article -> onArticleClick(holder, stage, article) },
            onLinkClick = { deeplink -> onDeeplinkClick(holder, stage, deeplink) },
            modifier = Modifier.fillMaxWidth()
        )
    }

    private fun onArticleClick(holder: TeaserStageViewHolder, stage: TeaserStageVO, article: TeaserArticleVO) {
        openArticle(holder, stage, article)
    }

    private fun onDeeplinkClick(holder: TeaserStageViewHolder, stage: TeaserStageVO, deeplink: String) {
        handleDeeplinkClick(holder, stage, deeplink)
    }

    private fun openArticle(holder: TeaserStageViewHolder, stage: TeaserStageVO, article: TeaserArticleVO) {
        AnalyticsFacade.trackStageClick(
            context = holder.itemView.context,
            stageTitle = stage.stage.title,
            cmsId = article.cmsId
        )
        // The TeaserArticleVO goes to a listener typed for ArticleType.
        holder.onArticleItemClickedListener(article)
    }

    private fun handleDeeplinkClick(holder: TeaserStageViewHolder, stage: TeaserStageVO, deeplink: String) {
        // Sends the same stage-click event as an article click, but carries the link instead of a
        // cms id.
        AnalyticsFacade.trackStageClick(
            context = holder.itemView.context,
            stageTitle = stage.stage.title,
            link = deeplink
        )
        holder.onDeeplinkClickedListener(deeplink)
    }
}
