/*
 * Renders a weekend or special teaser stage from a TeaserStageVO. hbTeaserStage picks a frame by
 * the stage type; the frame draws its header and then a content lambda that lists the stage's
 * articles through teaserList. Each article gets its own Koin-injected TeaserViewModel, created
 * with the article's cmsId, and its bookmark flow drives the bookmark state shown. The first
 * article is drawn as a large opener and the rest as compact rows with dividers between them. On
 * tablets the frame is inset by 15% of the screen width on each side.
 */
package ui.common.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.news.ressort.TeaserViewModel
import com.prirador.live.R
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.data.models.content.WeekendOrSpecialStageVO
import com.prirador.live.data.models.helpscout.TeaserStageVO
import com.prirador.live.util.extensions.isTablet
import news.teaser.TeaserArticle
import news.teaser.drawTeaserWithUrl
import org.koin.compose.koinInject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import theme.backgroundTeaserStageSpecialColor
import theme.backgroundTeaserStageWeekendColor
import theme.dimensions
import theme.dividerColor
import theme.primaryTextColor
import theme.specialTitleStyle
import theme.stageTitleStyle

/**
 * Lays out the articles top to bottom, wiring each one's clicks to onArticle and its bookmark
 * toggle to that article's own view model; an empty list renders an empty Column.
 */
@Composable
private fun teaserList(
    sectionTitle: String,
    list: List<TeaserArticleVO>,
    onArticle: (TeaserArticleVO) -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once per composition; it chooses the opener's image aspect ratio and whether compact
    // rows show a caption.
    val isTabletLayout = isTablet()
    // Captured here because the bookmark click lambdas run outside composition, where LocalContext
    // cannot be read.
    val context = LocalContext.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        list.forEachIndexed { index, item ->
            // Create teaser ViewModel here (bridging article param -> ID)
            val teaserViewModel: TeaserViewModel = key(item.cmsId) {
                // Wrapping the injection in key(item.cmsId) ties each view model to the article's
                // identity rather than its list position; articleKey passes the cmsId as the only
                // injection parameter.
                koinInject(
                    parameters = { articleKey(item) }
                )
            }
            // Collected as lifecycle-aware state, so a bookmark change recomposes this teaser and
            // collection pauses while the lifecycle is below STARTED.
            val isBookmarkedBool by teaserViewModel.isBookmarked.collectAsStateWithLifecycle()

            if (index == 0) {
                // Teaser Opener
                val imageUrl = (if (isTabletLayout) item.image?.image16x9Url else item.image?.image4x3Url)
                    ?: item.imageUrl

                // Opener mapping: cmsId is the label, subtitle the title line, title the main text
                // and teaserText the secondary text; the image is 16:9 on tablets and 4:3
                // otherwise, falling back to item.imageUrl if that variant is missing.
                drawTeaserWithUrl(
                    label = item.cmsId,
                    title = item.subtitle,
                    primaryText = item.title,
                    secondaryText = item.teaserText,
                    tertiaryText = null,
                    imageUrl = imageUrl,
                    isBookmarked = isBookmarkedBool,
                    onClick = { onArticle(item) },
                    onBookmarkClick = { id ->
                        teaserViewModel.toggleBookmark(id, context, sectionTitle)
                    },
                    icon = teaserViewModel.getStagePosition(item),
                )
            } else {
                // Divider above articles 2..n
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = MaterialTheme.dimensions.dim20, vertical = MaterialTheme.dimensions.dim20),
                    color = MaterialTheme.colors.dividerColor
                )

                // Compact rows show the teaser text as a caption only on tablets; on phones no
                // body text is passed at all.
                val teaserText = if (isTabletLayout) item.teaserText else null
                // Compact rows use the square image, again falling back to item.imageUrl.
                val imageUrl = item.image?.image1x1Url ?: item.imageUrl

                // getStagePosition feeds isPremium here, the same value the opener receives as
                // icon.
                TeaserArticle(
                    articleId = item.cmsId,
                    teaserTitle = item.subtitle,
                    teaserHeadline = item.title,
                    teaserCaption = teaserText,
                    teaserText = null,
                    imageUrl = imageUrl,
                    isBookmarked = isBookmarkedBool,
                    onTextClick = { onArticle(item) },
                    onBookmarkClick = { id ->
                        teaserViewModel.toggleBookmark(id, context, sectionTitle)
                    },
                    isPremium = teaserViewModel.getStagePosition(item),
                )
            }
        }
    }
}

/**
 * Frame for weekend stages: a coloured block with an optional centred title and optional HTML
 * lead, followed by the content.
 */
@Composable
private fun weekendStage(
    title: String,
    leadTextHtml: String?,
    onString: (String) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Needed to resolve the lead colour resource below.
    val context = LocalContext.current
    // Background is applied before the paddings, so the colour also fills the padded area; the
    // horizontal inset is zero on phones.
    val containerModifier = modifier
        .background(MaterialTheme.colors.backgroundTeaserStageWeekendColor)
        .padding(vertical = MaterialTheme.dimensions.dim40)
        .padding(horizontal = paddingHorizontalIfTabletDp())

    Column(
        modifier = containerModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An empty title is treated the same as a missing one.
        val hasTitle = title.isNotEmpty()
        // A null or empty lead is skipped entirely.
        val hasLead = !leadTextHtml.isNullOrEmpty()

        if (hasTitle) {
            val titleModifier = Modifier
                .padding(horizontal = MaterialTheme.dimensions.dim20)
            Text(
                text = title,
                modifier = titleModifier,
                color = MaterialTheme.colors.primaryTextColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.stageTitleStyle
            )
        }

        if (hasLead) {
            // let provides the non-null value; hasLead already rules out null.
            leadTextHtml?.let { lead ->
                val topPadding = if (hasTitle) MaterialTheme.dimensions.dim20 else 0.dp
                val leadModifier = Modifier
                    .padding(
                        start = MaterialTheme.dimensions.dim20,
                        top = topPadding,
                        end = MaterialTheme.dimensions.dim20
                    )
                // Resolved as a packed colour int from resources, not a theme colour.
                val leadColor = ContextCompat.getColor(context, R.color.hb_orange)
                // Links inside the lead are reported through onString with their value.
                HtmlText(
                    html = lead,
                    modifier = leadModifier,
                    color = leadColor,
                    onLinkClick = { value -> onString(value) }
                )
            }
        }

        // The gap before the content appears only if some header was drawn, so a header-less stage
        // starts directly with its articles.
        if (hasTitle || hasLead) {
            Spacer(modifier = Modifier.height(MaterialTheme.dimensions.dim40))
        }

        content()
    }
}

/**
 * Frame for special stages: a coloured block with an optional left-aligned title that becomes a
 * link with an arrow when a link target exists.
 */
@Composable
private fun specialStage(
    title: String,
    linkTarget: String?,
    onString: (String) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    val containerModifier = modifier
        .background(MaterialTheme.colors.backgroundTeaserStageSpecialColor)
        .padding(vertical = MaterialTheme.dimensions.dim40)
        .padding(horizontal = paddingHorizontalIfTabletDp())

    Column(
        modifier = containerModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (title.isNotEmpty()) {
            val titleModifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.dimensions.dim20)

            // The title row is clickable only with a link target; inside the lambda linkTarget is
            // smart-cast to non-null because it is a parameter.
            val clickModifier = if (linkTarget == null) titleModifier else
                titleModifier.clickable { onString(linkTarget) }

            // With weight(1f, fill = false) the title takes only the width it needs but can shrink
            // and wrap, so a long title never pushes the arrow out of the row.
            Row(
                modifier = clickModifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Mimic wrapContentWidth + weight(1f, fill = false)
                Text(
                    text = title,
                    modifier = Modifier
                        .wrapContentWidth()
                        .weight(1f, fill = false),
                    color = MaterialTheme.colors.primaryTextColor,
                    style = MaterialTheme.typography.specialTitleStyle
                )

                // The arrow appears exactly when the row is clickable, tinted to the primary text
                // colour.
                if (linkTarget != null) {
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_right),
                        contentDescription = null,
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(start = MaterialTheme.dimensions.dim10),
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(MaterialTheme.colors.primaryTextColor)
                    )
                }
            }

            // This gap belongs to the title, so a stage with an empty title starts directly with
            // its articles.
            Spacer(modifier = Modifier.height(MaterialTheme.dimensions.dim20))
        }

        content()
    }
}

/* =========================================================
 * Weekend/Special stage content
 * ========================================================= */

@Composable
fun hbTeaserStage(
    vo: TeaserStageVO,
    onString: (String) -> Unit,
    onArticle: (TeaserArticleVO) -> Unit,
    modifier: Modifier = Modifier
) {
    // Both branches take title and items from the same stage object; only the frame and its link
    // data differ.
    val stage = vo.stage
    // The when covers both stage types and picks the frame; the content lambda defers the article
    // list until the frame calls content().
    when (vo.type) {
        TeaserStageVO.Type.WEEKEND -> {
            weekendStage(
                title = stage.title,
                leadTextHtml = stage.leadTextHtml,
                onString = onString,
                modifier = modifier,
                content = { weekendStageContent(stage, onArticle) }
            )
        }

        TeaserStageVO.Type.SPECIAL -> {
            specialStage(
                title = stage.title,
                linkTarget = stage.headlineLinkTarget,
                onString = onString,
                modifier = modifier,
                content = { specialStageContent(stage, onArticle) }
            )
        }
    }
}

/**
 * Weekend content is simply the stage's items listed under the stage title, which is also passed
 * along with bookmark toggles.
 */
@Composable
private fun weekendStageContent(vo: WeekendOrSpecialStageVO, onArticle: (TeaserArticleVO) -> Unit) {
    teaserList(sectionTitle = vo.title, list = vo.items, onArticle = onArticle)
}

/**
 * Same list as the weekend content; the two differ only in the frame around them.
 */
@Composable
private fun specialStageContent(vo: WeekendOrSpecialStageVO, onArticle: (TeaserArticleVO) -> Unit) {
    teaserList(sectionTitle = vo.title, list = vo.items, onArticle = onArticle)
}

@Composable
private fun paddingHorizontalIfTabletDp(): Dp {
    val isTabletLayout = isTablet()
    val configuration = LocalConfiguration.current
    // For example, a tablet screenWidthDp of 800 gives 800 × 0.15 = 120, truncated to 120.dp on
    // each side; non-tablets get 0.dp.
    return if (isTabletLayout) (configuration.screenWidthDp * 0.15).toInt().dp else 0.dp
}

/**
 * Builds the Koin parameters for the teaser view model, holding the article's cmsId as the only
 * value.
 */
private fun articleKey(vo: TeaserArticleVO): ParametersHolder =
    parametersOf(vo.cmsId)
