/*
 * Renders a news teaser card with Jetpack Compose: an optional cropped image, a title row with a
 * bookmark button, then up to three stacked text blocks. The public drawTeaserWithUrl turns an
 * image URL into a Coil request, using one placeholder both while loading and on failure. It then
 * gets a painter for that request and passes everything to the private drawTeaser layout. It also
 * binds a label string into both callbacks, so the layout's parameterless callbacks report which
 * teaser was acted on.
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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import com.prirador.live.util.helper.ImageLoadingHelper
import theme.AppColors
import theme.AppTypography
import theme.dimensions
import ui.common.compose.HbSubtitle

/**
 * Lays the card out top to bottom in one column. Optional parts (image, secondary text, tertiary
 * text) each bring their own spacer, so a missing part leaves no gap.
 */
@Composable
private fun drawTeaser(
    title: String,
    primaryText: String,
    secondaryText: String?,
    tertiaryText: String?,
    painter: Painter?,
    isBookmarked: Boolean,
    modifier: Modifier = Modifier,
    onBookmarkClick: () -> Unit,
    onClick: () -> Unit,
    @DrawableRes icon: Int? = null
) {
    // Clicks on any part of the column, text included, go to onClick. The bookmark button inside
    // handles its own taps.
    Column(modifier.fillMaxSize().clickable(onClick = onClick), Arrangement.Top, Alignment.Start) {
        if (painter != null) {
            // The fixed 280 dp height with Crop fills the full width and trims any overflow, so
            // every teaser's image has the same height whatever its aspect ratio.
            Image(painter, null, Modifier.fillMaxWidth().height(280.dp), contentScale = ContentScale.Crop)
            Spacer(
                Modifier.height(
                    MaterialTheme.dimensions.dim10
                )
            )
        }

        // SpaceBetween pushes the bookmark button to the right edge, opposite the title.
        Row(
            Modifier.fillMaxWidth().padding(top = MaterialTheme.dimensions.dim10).padding(horizontal = MaterialTheme.dimensions.dim20),
            Arrangement.SpaceBetween,
            Alignment.Top
        ) {
            HbSubtitle(text = title, iconRes = icon)
            BookmarkButton(isBookmarked, onClickAction = onBookmarkClick)
        }

        Spacer(Modifier.height(MaterialTheme.dimensions.dim5))

        Text(
            primaryText,
            Modifier.padding(
                horizontal = MaterialTheme.dimensions.dim20, vertical = 0.dp
            ),
            AppColors.primaryTextColor(MaterialTheme.colors),
            style = AppTypography.primaryTextStyle(MaterialTheme.typography)
        )

        // Only null hides a block. An empty string still adds a spacer and an empty Text. The
        // secondary and tertiary blocks differ only in color and text style.
        if (secondaryText != null) {
            Spacer(
                Modifier.height(
                    MaterialTheme.dimensions.dim10
                )
            )

            Text(
                secondaryText,
                Modifier.padding(
                    horizontal = MaterialTheme.dimensions.dim20, vertical = 0.dp
                ),
                AppColors.primaryTextColorLight(MaterialTheme.colors),
                style = AppTypography.secondaryTextStyle(MaterialTheme.typography)
            )
        }

        if (tertiaryText != null) {
            Spacer(
                Modifier.height(
                    MaterialTheme.dimensions.dim10
                )
            )

            Text(
                tertiaryText,
                Modifier.padding(
                    horizontal = MaterialTheme.dimensions.dim20, vertical = 0.dp
                ),
                AppColors.secondaryTextColor(MaterialTheme.colors),
                style = AppTypography.tertiaryTextStyle(MaterialTheme.typography)
            )
        }
    }
}

/**
 * The label is never displayed; it is only handed back through onClick and onBookmarkClick.
 */
@Composable
fun drawTeaserWithUrl(
    label: String,
    title: String,
    primaryText: String,
    secondaryText: String?,
    tertiaryText: String?,
    imageUrl: String?,
    isBookmarked: Boolean,
    onClick: ((String) -> Unit)? = null,
    onBookmarkClick: (String) -> Unit,
    @DrawableRes icon: Int? = null
) {
    val context = LocalContext.current
    val placeholderImage = ImageLoadingHelper.getPlaceholderImage(context)

    // A null imageUrl gives a null request instead of a built one.
    val imageRequest = imageUrl?.let {
        ImageRequest.Builder(context)
            .data(it)
            .placeholder(placeholderImage)
            .error(placeholderImage)
            .build()
    }

    // The painter is remembered across recompositions and loads asynchronously, so the image area
    // can show the placeholder before the real image.
    val imageLoader = rememberAsyncImagePainter(imageRequest)

    // The wrappers capture label. Because the wrapper passed as onClick is never null, the card
    // stays clickable even when onClick is null, and a tap then does nothing.
    drawTeaser(
        title,
        primaryText,
        secondaryText,
        tertiaryText,
        imageLoader,
        isBookmarked,
        onBookmarkClick = { onBookmarkClick(label) },
        onClick = { onClick?.invoke(label) },
        icon = icon
    )
}
