/*
 * Shows a news teaser card in Compose. The public TeaserArticle turns an optional image URL into a
 * Coil image request. It wraps the article-id callbacks into no-argument lambdas and hands
 * everything to the private TeaserArticleContent, which only lays it out. The card is a column: a
 * row of image, subtitle-and-headline block and bookmark button, then caption and text, unless
 * scrollBack moves the text into the headline block. A tap anywhere on the card goes to the text
 * callback, while the bookmark callback is passed only to BookmarkButton.
 */
package news.teaser

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import com.prirador.live.util.helper.ImageLoadingHelper
import theme.AppColors
import theme.AppTypography
import theme.dimensions
import ui.common.compose.HbSubtitle

/**
 * Renders a teaser article card: an optional image, the subtitle, the headline and the
 * bookmark button in one row. Clicking the card calls [onTextClicked].
 *
 * With [scrollBack] the text is shown under the headline and the caption is hidden;
 * otherwise caption and text follow below the row.
 */
@Composable
private fun TeaserArticleContent(
    teaserTitle: String,
    teaserHeadline: String,
    teaserCaption: String?,
    teaserText: String?,
    teaserImage: Painter?,
    isBookmarked: Boolean,
    scrollBack: Boolean = false,
    onBookmarkClicked: () -> Unit,
    onTextClicked: () -> Unit,
    @DrawableRes isPremium: Int? = null
) {
    // fillMaxSize plus clickable on the outer column makes the whole card, image and row included,
    // one tap target for onTextClicked.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clickable(onClick = onTextClicked),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The horizontal padding here, on the caption and on the text keeps all three sections on
        // the same dim20 inset.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.dimensions.dim20),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The spacer sits inside this branch, so without an image the text column starts at
            // the row padding rather than dim15 further in.
            if (teaserImage != null) {
                Image(
                    painter = teaserImage,
                    contentDescription = null,
                    modifier = Modifier.size(MaterialTheme.dimensions.dim80),
                    contentScale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.width(MaterialTheme.dimensions.dim15))
            }

            // weight(1f) gives this column whatever width is left after the image, the two spacers
            // and the bookmark button, so long headlines wrap instead of pushing the button out of
            // the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // isPremium is a drawable resource id or null and goes straight to HbSubtitle as
                // its icon.
                HbSubtitle(text = teaserTitle, iconRes = isPremium)
                Spacer(modifier = Modifier.height(MaterialTheme.dimensions.dim5))
                Text(
                    text = teaserHeadline,
                    color = AppColors.primaryTextColor(MaterialTheme.colors),
                    style = AppTypography.titleStyle(MaterialTheme.typography),
                )

                // In scroll-back mode the text needs both conditions, and a null text adds nothing
                // here, not even the vertical padding.
                if (scrollBack && teaserText != null) {
                    Text(
                        text = teaserText,
                        modifier = Modifier.padding(vertical = MaterialTheme.dimensions.dim10),
                        color = AppColors.secondaryTextColor(MaterialTheme.colors),
                        style = AppTypography.bodyStyle(MaterialTheme.typography),
                    )
                }
            }

            // This spacer keeps the bookmark button dim10 away from the headline block, and the
            // weighted column pushes the button to the end of the row.
            Spacer(modifier = Modifier.width(MaterialTheme.dimensions.dim10))
            BookmarkButton(
                isBookmarked = isBookmarked,
                onClickAction = onBookmarkClicked
            )
        }

        // Without scroll back, caption and text are each added on their own behind a dim10 spacer,
        // so a missing caption leaves no empty gap. With scroll back the caption is never shown.
        if (!scrollBack) {
            if (teaserCaption != null) {
                Spacer(modifier = Modifier.height(MaterialTheme.dimensions.dim10))
                Text(
                    text = teaserCaption,
                    modifier = Modifier.padding(horizontal = MaterialTheme.dimensions.dim20),
                    color = AppColors.primaryTextColorLight(MaterialTheme.colors),
                    style = AppTypography.captionStyle(MaterialTheme.typography),
                )
            }

            if (teaserText != null) {
                Spacer(modifier = Modifier.height(MaterialTheme.dimensions.dim10))
                Text(
                    text = teaserText,
                    modifier = Modifier.padding(horizontal = MaterialTheme.dimensions.dim20),
                    color = AppColors.secondaryTextColor(MaterialTheme.colors),
                    style = AppTypography.bodyStyle(MaterialTheme.typography),
                )
            }
        }
    }
}

/**
 * Loads the teaser image from [imageUrl] with the placeholder of [ImageLoadingHelper] and
 * renders the teaser. Both callbacks receive [articleId].
 */
@Composable
fun TeaserArticle(
    articleId: String,
    teaserTitle: String,
    teaserHeadline: String,
    teaserCaption: String?,
    teaserText: String?,
    imageUrl: String?,
    isBookmarked: Boolean,
    scrollBack: Boolean = false,
    onTextClick: ((String) -> Unit)? = null,
    onBookmarkClick: (String) -> Unit,
    @DrawableRes isPremium: Int? = null
) {
    val context = LocalContext.current
    // The same placeholder serves both while loading and on error, so a failed load looks the same
    // as a pending one.
    val placeholderImage = ImageLoadingHelper.getPlaceholderImage(context)

    // With a null imageUrl no request is built, and null is passed to the painter.
    val imageRequest = imageUrl?.let {
        ImageRequest.Builder(context)
            .data(it)
            .placeholder(placeholderImage)
            .error(placeholderImage)
            .build()
    }
    // The painter returned here is never null, so from this caller the image slot and its spacer
    // in TeaserArticleContent are always laid out, even when imageUrl is null.
    val teaserImage: Painter = rememberAsyncImagePainter(imageRequest)

    // Keying remember on articleId and the callback keeps the same lambda instance across
    // recompositions until either changes, so TeaserArticleContent receives a stable argument.
    val onBookmarkClicked: () -> Unit = remember(articleId, onBookmarkClick) {
        { onBookmarkClick(articleId) }
    }

    // The text callback is optional; without it a click does nothing.
    val onTextClicked: () -> Unit = remember(onTextClick, articleId) {
        { onTextClick?.invoke(articleId) }
    }

    // Only the wrapped no-argument lambdas are passed down, so TeaserArticleContent never sees
    // articleId.
    TeaserArticleContent(
        teaserTitle = teaserTitle,
        teaserHeadline = teaserHeadline,
        teaserCaption = teaserCaption,
        teaserText = teaserText,
        teaserImage = teaserImage,
        isBookmarked = isBookmarked,
        scrollBack = scrollBack,
        onBookmarkClicked = onBookmarkClicked,
        onTextClicked = onTextClicked,
        isPremium = isPremium
    )
}
