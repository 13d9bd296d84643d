/*
 * Renders one article row of the widget: a text column with the title and teaser beside a square
 * image slot chosen by the given ImageState. Content extends RowScope, so it must be called inside
 * a Glance Row, where defaultWeight lets the text take whatever width the fixed-size image leaves.
 */
package evnonia

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.cornerRadius
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.RowScope
import androidx.glance.layout.Row
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.text.FontFamily
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.prirador.live.R
import com.prirador.live.data.models.content.ArticleForWidgetVO
import app.theme.AppDimens
import app.theme.AppTypography
import theme.ThemeDimens

/**
 * A lambda function that creates the content for an article item widget.
 *
 * This lambda creates a row content that includes the article title, description,
 * and either a loading indicator, an image, or a placeholder image.
 *
 * @constructor Creates an instance of ArticleImageLambda.
 * @param imageState A state that represents the current image state of the article.
 * @param article The article details that need to be displayed on the widget.
 */
class ArticleImageLambda(
    private val imageState: ImageState,
    private val article: ArticleForWidgetVO,
) {
    /**
     * Draws the text Column first, then one image branch picked by the runtime type of imageState.
     */
    @Composable
    fun RowScope.Content() {
        // The end padding keeps the text off the image.
        Column(
            modifier = GlanceModifier.defaultWeight()
                .padding(end = ThemeDimens.current(MaterialTheme).itemSpacing),

            ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Premium articles get the img_hplus icon before a plain title, while other
                // articles show no icon and their title framed by markers instead.
                if (article.premium) {
                    Image(
                        provider = ImageProvider(R.drawable.img_hplus),
                        contentDescription = "Icon für Premium Artikel",
                        modifier = GlanceModifier
                            .padding(end = ThemeDimens.current(MaterialTheme).iconPadding),
                    )
                    Text(
                        text = article.title,
                        style = AppTypography.getWidgetNewsTitle(MaterialTheme.typography),
                        maxLines = 1,
                    )
                } else {
                    // A non-empty title is wrapped, so "Wahl" becomes "+++ Wahl +++", but an empty
                    // title stays empty rather than showing bare markers.
                    Text(
                        text = article.title.ifEmpty { null }?.let { "+++ $it +++" } ?: "",
                        style = AppTypography.getWidgetNewsTitle(MaterialTheme.typography),
                        maxLines = 1,
                    )
                }
            }

            // An empty teaserText still renders an empty Text below the title.
            val description = article.teaserText.ifEmpty { null } ?: ""
            Text(
                text = description,
                style = TextStyle(
                    color = GlanceTheme.colors.onPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Serif,
                ),
                maxLines = 2,
            )
        }

        // Each branch draws a teaserImageSize square, so switching between states does not change
        // the width left for the text column.
        when (imageState) {
            is EmptyImageState -> {
                // This is the fallback when no image is known, for example when the article's
                // cmsId has no mapping in the list; the bundled placeholder is drawn with default
                // scaling.
                Image(
                    provider = ImageProvider(R.drawable.img_placeholder_teaser),
                    contentDescription = "Artikel Platzhalter Bild",
                    modifier = GlanceModifier
                        .cornerRadius(AppDimens().itemSpacing)
                        .height(AppDimens().teaserImageSize)
                        .width(AppDimens().teaserImageSize),
                )
            }

            is ImageUrlState -> {
                // drawableId is a resource id held by the state, and Crop fills the square without
                // distortion by trimming the overflow.
                Image(
                    provider = ImageProvider(imageState.drawableId),
                    contentDescription = "Artikel Bild",
                    modifier = GlanceModifier
                        .cornerRadius(AppDimens().itemSpacing)
                        .height(AppDimens().teaserImageSize)
                        .width(AppDimens().teaserImageSize),
                    contentScale = ContentScale.Crop,
                )
            }

            is LoadingImageState -> {
                // The box keeps the square's size while loading, with the indicator centred in it.
                Box(
                    modifier = GlanceModifier
                        .height(AppDimens().teaserImageSize)
                        .width(AppDimens().teaserImageSize),
                    contentAlignment = Alignment.Center,
                ) {
                    ImageLoadingContent()
                }
            }
        }
    }
}
