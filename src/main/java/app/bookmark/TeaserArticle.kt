/*
 * Renders a bookmarkable article teaser with Compose. TeaserArticle turns an optional image URL
 * into a Painter and binds the article id into both callbacks, then hands everything to
 * TeaserArticleContent. TeaserArticleContent places the image, kicker, title and bookmark button
 * in one row, with more text below it. The isCompact flag decides the layout: when set, extra sits
 * under the title and subtitle is dropped; otherwise subtitle and extra appear beneath the row. No
 * state is kept, since every value comes from parameters or the theme.
 */
package app.bookmark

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppDimens2
import app.theme.AppTypography
import com.prirador.live.util.helper.ImageLoadingHelper
import m0.d_2
import ui.common.compose.TeaserSubtitle
import app.render.t

/**
 * Both callbacks close over id, so the content composable never sees it. With a null onClick the
 * teaser stays clickable, but the safe call makes a tap do nothing.
 */
@Composable
fun TeaserArticle(
    id: String,
    kicker: String,
    title: String,
    subtitle: String?,
    extra: String?,
    imageUrl: String?,
    isBookmarked: Boolean,
    isCompact: Boolean = false,
    onClick: ((String) -> Unit)?,
    onBookmarkClick: (String) -> Unit,
    iconRes: Int?
) {
    val context = LocalContext.current
    // The placeholder is fetched on every recomposition, and both lambdas below return this same
    // value.
    val placeholder = ImageLoadingHelper.getPlaceholderImage(context)
    // Image request: data, placeholder and error image
    val imageRequest = imageUrl?.let {
        // When imageUrl is null, let is skipped and imageRequest becomes null; that null still
        // goes to t.a below.
        d_2(context).apply {
            c = it
            l_2 = { placeholder }
            m = { placeholder }
        }.a()
    }

    // t.a runs on every path, including a null request, and its result must fit the non-null
    // Painter parameter.
    val imagePainter = t.a(imageRequest)
    TeaserArticleContent(
        kicker = kicker,
        title = title,
        subtitle = subtitle,
        extra = extra,
        image = imagePainter,
        isBookmarked = isBookmarked,
        isCompact = isCompact,
        onBookmarkClick = { onBookmarkClick(id) },
        onClick = { onClick?.invoke(id) },
        iconRes = iconRes
    )
}
/**
 * Stateless layout: all text and the painter arrive ready-made. When isCompact is true, subtitle
 * is never shown, even if it is non-null.
 */
@Composable
fun TeaserArticleContent(
    kicker: String,
    title: String,
    subtitle: String?,
    extra: String?,
    image: Painter,
    isBookmarked: Boolean,
    isCompact: Boolean,
    onBookmarkClick: () -> Unit,
    onClick: () -> Unit,
    iconRes: Int?
) {

    // The clickable sits on the outer Column, so taps on the image, the texts and the lower area
    // all reach onClick.
    Column(
        modifier = Modifier.fillMaxSize()
            .clickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row's horizontal padding comes from AppDimens2, while the lower texts take their
        // padding from AppDimens().mediumSpacing.
        Row(
            modifier = Modifier.fillMaxWidth().padding(
                horizontal = AppDimens2.getSpacing(MaterialTheme).mediumSpacing
            ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Bild
            Image(
                painter = image,
                contentDescription = null,
                modifier = Modifier
                    .size(AppDimens().imageSize),
                contentScale = ContentScale.Crop
            )
            // The image has a fixed size; the weighted text column after it takes only the width
            // left over once the image, the spacers and the bookmark button are placed.
            Spacer(modifier = Modifier.width(AppDimens().iconSpacing))


                // Textbereich (nimmt verbleibenden Platz ein)
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    TeaserSubtitle(
                        text = kicker,
                        icon = iconRes
                    )
                    Spacer(modifier = Modifier.height(AppDimens().titleSpacing))
                    Text(
                        text = title,
                        color = AppColors.getIconTint(MaterialTheme.colors),
                        style = AppTypography.getTitleBoldSmall(MaterialTheme.typography)
                    )
                    // Compact case: extra goes directly under the title. A null extra adds
                    // nothing, not even padding.
                    if (isCompact && extra != null) {
                        Text(
                            modifier = Modifier.padding(vertical = AppDimens().smallSpacing),
                            text = extra,
                            color = AppColors.getDividerColor(MaterialTheme.colors),
                            style = AppTypography.getBodySmall(MaterialTheme.typography)
                        )

                    }
                }
                // This gap keeps the bookmark button apart from the weighted text column.
                Spacer(modifier = Modifier.width(AppDimens().smallSpacing))
                // Bookmark Icon rechts
                ShowBookmarkButton(
                    isBookmarked = isBookmarked,
                    onClick = onBookmarkClick
                )

        }
        // Non-compact case: subtitle and extra each render only when non-null, each after a
        // smallSpacing spacer. For example, a null subtitle with an extra set gives one spacer and
        // one text.
        if (!isCompact) {
            // Zweiter Textbereich
            subtitle?.let {
                Spacer(modifier = Modifier.height(AppDimens().smallSpacing))
                // The colour follows the theme: steelBlue when the colours are light, lightBeige
                // otherwise.
                Text(
                    modifier = Modifier.padding(horizontal = AppDimens().mediumSpacing),
                    text = subtitle,
                    color = if (MaterialTheme.colors.isLight) AppColors.steelBlue else AppColors.lightBeige,
                    style = AppTypography.getBodyLarge(MaterialTheme.typography)
                )
            }

            // Uses the same colour and style as the compact extra text, so only its position and
            // padding differ between the two layouts.
            extra?.let {
                Spacer(modifier = Modifier.height(AppDimens().smallSpacing))
                Text(
                    modifier = Modifier.padding(horizontal = AppDimens().mediumSpacing),
                    text = extra,
                    color = AppColors.getDividerColor(MaterialTheme.colors),
                    style = AppTypography.getBodySmall(MaterialTheme.typography)
                )
            }
        }
    }
}
