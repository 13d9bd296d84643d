/*
 * Adds topic rows to a lazy list. topicTeaserItems renders each TopicPageTeaser with a
 * TeaserViewModel resolved through Koin for that teaser's cmsId. It observes the bookmark flag,
 * routes text clicks through onTeaserClick and then onClick, and separates rows with dividers.
 * topicItems renders a TopicVO row only where the matching entry in subtitles is non-null.
 */
package app.topic.compose

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.news.ressort.TeaserViewModel
import news.teaser.TeaserArticle
import news.teaser.drawTeaserWithUrl
import app.theme.AppDimens
import app.theme.dimens
import app.theme.dividerColor
import com.prirador.live.data.models.content.TopicVO
import com.prirador.shared.domain.model.topic.TopicPageTeaser
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

internal fun LazyListScope.topicTeaserItems(
    items: List<TopicPageTeaser>,
    onTeaserClick: () -> Unit,
    onClick: (String) -> Unit,
    context: Context,
) {
    itemsIndexed(items) { index, teaser ->
        // Every teaser gets its own view model, created with the teaser as parameter
        val viewModel = koinInject<TeaserViewModel>(parameters = { parametersOf(teaser.cmsId) })
        // Collecting with the lifecycle recomposes this row when toggleBookmark changes the flag,
        // and stops collecting while the lifecycle is below the started state.
        val isBookmarked by viewModel.isBookmarked.collectAsStateWithLifecycle()
        // A null subtitle becomes an empty string, so both renderers always get a non-null value.
        val subtitle = teaser.subtitle ?: ""
        // Only the first teaser uses drawTeaserWithUrl, and every later one uses TeaserArticle.
        // Both receive the same data, callbacks and getStagePosition result.
        if (index == 0) {
            drawTeaserWithUrl(
                teaser.cmsId, subtitle, teaser.title, teaser.teaserText, teaser.publishDate,
                teaser.imageUrl, isBookmarked,
                { cmsId ->
                    onTeaserClick()
                    // onTeaserClick always runs before onClick, and onClick gets the cmsId that
                    // the teaser reports.
                    onClick(cmsId)
                },
                { viewModel.toggleBookmark(teaser.cmsId, context) },
                viewModel.getStagePosition(teaser)
            )
        } else {
            TeaserArticle(
                teaser.cmsId,
                subtitle,
                teaser.title,
                teaser.teaserText,
                teaser.publishDate,
                teaser.imageUrl,
                isBookmarked,
                onTextClick = { cmsId ->
                    onTeaserClick()
                    onClick(cmsId)
                },
                onBookmarkClick = { viewModel.toggleBookmark(teaser.cmsId, context) },
                isPremium = viewModel.getStagePosition(teaser)
            )
        }

        // Every row except the last is followed by a divider, and the last gets a spacer instead.
        // With three teasers, dividers follow rows 0 and 1 and a spacer follows row 2. An empty
        // list adds nothing.
        if (index < items.lastIndex) {
            Divider(
                modifier = Modifier
                    .padding(AppDimens().spacing),
                color = MaterialTheme.colors.dividerColor
            )
        } else {
            Spacer(
                modifier = Modifier
                    .height(MaterialTheme.dimens.spacing)
            )
        }
    }
}

internal fun LazyListScope.topicItems(
    items: List<TopicVO>,
    subtitles: ArrayList<String?>,
    slot: Painter,
    onClick: (TopicVO) -> Unit,
    extra: (TopicVO) -> Unit,
) {
    // subtitles is read by position, so it must hold at least as many entries as items, or the
    // lookup throws.
    itemsIndexed(items) { index, item ->
        val subtitle = subtitles[index]
        // A null subtitle drops the row entirely, with no placeholder, so visible rows can be
        // fewer than items.
        if (subtitle is String) {
            TopicItem(item, subtitle, slot, onClick, extra)
        }
    }
}
