/*
 * Lays out an async-loaded image in a Compose ConstraintLayout and, when there is a description or
 * credit, pins an ImageSubtitle beneath it. fitsWidth chooses both the image's width constraint
 * and its ContentScale. A failed load shows the placeholder drawable. Taps go through a click
 * handler remembered per host, callback and URL, and the three string callbacks pass unchanged to
 * ImageSubtitle in their given order.
 */
package ui.detail

import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.content.ContextCompat
import com.prirador.live.R
import coil3.compose.AsyncImage
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import app.topic.TopicLazyProvider

/**
 * Shows an image with an optional subtitle below it
 */
@Composable
fun ImageContent(
    description: String?,
    creditAuthor: String?,
    fitsWidth: Boolean, host: View, imageUrl: String?,
    onImageClick: (View, String?, Any?) -> Unit,
    setDescription: (String) -> Unit,
    setCredit: (String) -> Unit,
    setTitle: (String) -> Unit
) {
    ConstraintLayout {
        val (image, attributedText) = createRefs()

        val errorDrawable =

            ContextCompat.getDrawable(
                LocalContext.current,
                R.drawable.placeholder
            )

        // Fit keeps the whole image inside the narrowed box. FillWidth scales it to the full width
        // and lets the height follow the image's aspect ratio.
        val scaleType = if (fitsWidth) ContentScale.Fit else ContentScale.FillWidth

        AsyncImage(
            error = rememberDrawablePainter(errorDrawable),
            model = imageUrl, contentDescription = null, modifier = Modifier
                .constrainAs(image) {
                    top.linkTo(parent.top)
                    // Example: in a 1000 px wide parent, fitsWidth gives a 600 px image centred
                    // horizontally. Otherwise the image spans all 1000 px from start to end.
                    if (fitsWidth) {
                        width = Dimension.percent(0.6f)
                        centerHorizontallyTo(parent)
                    } else {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.matchParent
                    }
                }
                .clickable(
                    onClick = remember(host, onImageClick, imageUrl) {
                        TopicLazyProvider(host, onImageClick, imageUrl, 2)
                    }
                )

            , contentScale = scaleType
        )

        // Blank strings count as absent, so a description of only spaces with no credit adds no
        // subtitle.
        if (!description.isNullOrBlank() || !creditAuthor.isNullOrBlank()) {

            // The subtitle is only laid out when there is text to show

            val image16x9Modifier = Modifier.constrainAs(attributedText) {
                top.linkTo(image.bottom)
                start.linkTo(image.start)
                end.linkTo(image.end)
                // The subtitle takes exactly the image's width, which is the centred 60% column
                // when fitsWidth is true.
                width = Dimension.fillToConstraints
            }

            ImageSubtitle(
                image16x9Modifier, description, creditAuthor, setDescription, setCredit, setTitle
            )
        }
    }
}
