/*
 * Renders a stage of teaser articles that chooses one of two framed layouts by the stage's type: a
 * special stage with an optionally clickable headline, or a weekend stage with a centred title and
 * an HTML lead text. Both frames take the same TeaserList as their content. TeaserList shows the
 * first article as a large opener and the rest as compact rows with dividers between them. Each
 * article gets its own BookmarkViewModel from Koin, which supplies bookmark state, the
 * subscription badge and share handling. On tablets both frames add side padding of 15% of the
 * screen width.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.prirador.live.R
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.data.models.helpscout.TeaserStageVO
import com.prirador.live.util.extensions.isTablet
import app.bookmark.TeaserArticle
import app.bookmark.TeaserOpener
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppTypography
import app.theme.dimens
import news.ressort.BookmarkViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

/**
 * Link taps from the weekend lead text or the special headline go to onLinkClick, and article taps
 * go to onClick with the tapped article.
 */
@Composable
internal fun HbTeaserStage(
    teaserStage: TeaserStageVO,
    onLinkClick: (String) -> Unit,
    onClick: (TeaserArticleVO) -> Unit,
    modifier: Modifier,
) {
    // Inside this block, title, teaserArticles, leadTextHtml and headlineLinkTarget are read from
    // teaserStage.stage, while the layout choice comes from teaserStage.type.
    with(teaserStage.stage) {
        when (teaserStage.type) {
            TeaserStageVO.Type.WEEKEND -> WeekendStage(
                title = title,
                leadText = leadTextHtml,
                onLinkClick = onLinkClick,
                modifier = modifier,
            ) {
                // The stage title is passed on so that shares from any article use it as their
                // title.
                TeaserList(
                    title,
                    teaserArticles,
                    onClick
                )
            }

            TeaserStageVO.Type.SPECIAL -> SpecialStage(
                title = title,
                headlineLinkTarget = headlineLinkTarget,
                onLinkClick = onLinkClick,
                modifier = modifier,
            ) {
                TeaserList(
                    title,
                    teaserArticles,
                    onClick
                )
            }
        }
    }
}

@Composable
fun SpecialStage(
    title: String,
    headlineLinkTarget: String?,
    onLinkClick: (String) -> Unit,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    // The background colour swaps between two tints by light or dark theme. Horizontal padding is
    // zero on phones and 15% of the screen width on tablets.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .background(
                color = if (MaterialTheme.colors.isLight) AppColors.surfaceTint else AppColors.onSurfaceTint
            )
            .padding(vertical = AppDimens.m)
            .padding(horizontal = paddingHorizontalIfTabletDp()),
    ) {
        // With an empty title, the headline row and its spacer are both skipped, so the content
        // starts right under the top padding.
        if (title.isNotEmpty()) {
            val rowModifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimens.k)
            // The row is made clickable only when headlineLinkTarget is non-null, so a tap passes
            // that target to onLinkClick.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                // The headline is only clickable when it has a link target
                modifier = headlineLinkTarget?.let { target ->
                    rowModifier.clickable { onLinkClick(target) }
                } ?: rowModifier
            ) {
                // A weight with fill = false lets a long title shrink and wrap, which keeps room
                // for the arrow, while a short title keeps its own width and the arrow sits right
                // after it.
                Text(
                    modifier = Modifier
                        .wrapContentWidth()
                        .weight(1f, fill = false),
                    text = title,
                    color = AppColors.getIconTint(MaterialTheme.colors),
                    style = TextStyle(
                        fontSize = 36.sp,
                        fontFamily = AppTypography.drukMediumFamily,
                        hyphens = Hyphens.Auto,
                    ),
                )
                // The arrow appears under the same condition as the row's click handler, so it is
                // shown only when the headline actually opens a link.
                if (headlineLinkTarget != null) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_right),
                        contentDescription = null,
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(start = AppDimens.g),
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(AppColors.getIconTint(MaterialTheme.colors)),
                    )
                }
            }
            // This spacer belongs to the headline, so it is left out together with it.
            Spacer(modifier = Modifier.height(AppDimens.k))
        }
        content()
    }
}

/**
 * An empty list renders an empty Column.
 */
@Composable
fun TeaserList(
    stageTitle: String,
    items: List<TeaserArticleVO>,
    onArticleClick: (TeaserArticleVO) -> Unit,
    modifier: Modifier = Modifier
) {
    // The device type is read once and applies to every item in the list.
    val isTablet = isTablet()
    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        items.forEachIndexed { index, item ->
            val bookmarkViewModel: BookmarkViewModel = koinInject { parametersOf(item) }
            // This collects only while the lifecycle is at least started, and each new value
            // recomposes the item with the updated offlineContent flag.
            val bookmarkChecked by bookmarkViewModel.bookmarkedFlow.collectAsStateWithLifecycle()
            // Only index 0 becomes the opener, and every later item is drawn in the compact style.
            if (index == 0) {
                // The opener picks a 16:9 image on tablets and a 4:3 image on phones. It falls
                // back to item.imageUrl when there is no image object or when the chosen URL is
                // null.
                TeaserOpener(
                    cmsId = item.cmsId,
                    kicker = item.subtitle,
                    title = item.title,
                    preview = item.teaserText,
                    null,
                    imageUrl = (if (isTablet) item.image?.image16x9Url else item.image?.image4x3Url)
                        ?: item.imageUrl,
                    offlineContent = bookmarkChecked,
                    hasSubscriptionBadge = bookmarkViewModel.articleBadgeHelper.hasSubscriptionBadge(item),
                    onArticleClick = { onArticleClick(item) },
                    onShareLinkClick = { url ->
                        bookmarkViewModel.shareLinkClicked(
                            context = context,
                            url = url,
                            title = stageTitle,
                        )
                    },
                )
            } else {
                // A divider is drawn before each item after the first, so dividers only sit
                // between items and never after the last one.
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppDimens.k, vertical = MaterialTheme.dimens.k),
                    color = AppColors.getDividerColor(MaterialTheme.colors),
                )
                // Compact rows use the square image with the same imageUrl fallback, and they show
                // the preview text only on tablets.
                TeaserArticle(
                    cmsId = item.cmsId,
                    kicker = item.subtitle,
                    title = item.title,
                    preview = if (isTablet) item.teaserText else null,
                    null,
                    imageUrl = item.image?.image1x1Url ?: item.imageUrl,
                    offlineContent = bookmarkChecked,
                    hasSubscriptionBadge = bookmarkViewModel.articleBadgeHelper.hasSubscriptionBadge(item),
                    onArticleClick = { onArticleClick(item) },
                    onShareLinkClick = { url ->
                        bookmarkViewModel.shareLinkClicked(
                            context = context,
                            url = url,
                            title = stageTitle,
                        )
                    },
                )
            }
        }
    }
}

/**
 * Works like SpecialStage, but has a non-clickable centred title, an optional HTML lead text whose
 * links go to onLinkClick, and different theme-dependent background colours.
 */
@Composable
fun WeekendStage(
    title: String,
    leadText: String?,
    onLinkClick: (String) -> Unit,
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    // The context is needed to turn the color resource into the colour value that HbTextHtml
    // expects.
    val context = LocalContext.current
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .background(
                color = if (MaterialTheme.colors.isLight) AppColors.softRose else AppColors.dustyTeal
            )
            .padding(vertical = AppDimens.m)
            .padding(horizontal = paddingHorizontalIfTabletDp()),
    ) {
        if (title.isNotEmpty()) {
            Text(
                modifier = Modifier
                    .padding(horizontal = AppDimens.k),
                text = title,
                textAlign = TextAlign.Center,
                color = AppColors.getIconTint(MaterialTheme.colors),
                style = TextStyle(
                    fontSize = 36.sp,
                    fontFamily = AppTypography.guyotHeadlineRegularFamily,
                    hyphens = Hyphens.Auto,
                ),
            )
        }

        // The lead text gets top padding only when a title sits above it. Without a title, it
        // starts right at the column's top padding.
        if (!leadText.isNullOrEmpty()) {
            HbTextHtml(
                html = leadText,
                modifier = Modifier.padding(
                    start = AppDimens.k,
                    top = if (title.isNotEmpty()) AppDimens.k else 0.dp,
                    end = AppDimens.k
                ),
                0f,
                0,
                0,
                textColor = ContextCompat.getColor(context, R.color.hb_orange),
                onLinkClick = onLinkClick,
            )
        }
        // The gap before the content is added when either the title or the lead text was shown,
        // and not when both are absent.
        if (title.isNotEmpty() || !leadText.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(AppDimens.m))
        }
        content()
    }
}

/**
 * For example, a tablet with a screenWidthDp of 801 gets 801 × 0.15 = 120.15, which toInt cuts
 * down to 120 dp on each side.
 */
@Composable
fun paddingHorizontalIfTabletDp(): Dp {
    val configuration = LocalConfiguration.current

    return if (isTablet()) {
        (configuration.screenWidthDp * 0.15).toInt().dp
    } else {
        // Phones get no extra side padding, so the stage fills the width it is given.
        0.dp
    }
}
