/*
 * Renders an article image with an optional caption beneath it, choosing between a narrow centered
 * tablet layout and a full-width layout. DetailImageForStyle unpacks a DetailImageData into
 * ImageWithCaption. ImageWithCaption places the image and ImageSubtitle in a ConstraintLayout,
 * with the caption tied to the image's edges. Clicks on the image report the URL plus the host
 * view's screen position upward, and caption link clicks are forwarded through three callbacks.
 */
package app.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.content.ContextCompat
import app.article.state.ImageOrientation
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import com.prirador.live.R
import theme.dimensions


@Composable
fun ImageWithCaption(
    imageUrl: String?,
    description: String?,
    credit: String?,
    isTablet: Boolean,
    orientation: ImageOrientation,
    modifier: Modifier = Modifier,
    onImageClick: (String?, Int, Int) -> Unit,
    onFirstTextClick: (String) -> Unit,
    onSecondTextClick: (String) -> Unit,
    onThirdTextClick: (String) -> Unit

) {

    // The hosting Android View, not the image itself, so the click handler measures the whole
    // Compose host view.
    val view = LocalView.current
    // Only vertical or square images on a tablet get the narrow layout, so a horizontal image on a
    // tablet is laid out as on a phone.
    val isTabletLayout = isTablet &&
            (orientation == ImageOrientation.VERTICAL || orientation == ImageOrientation.SQUARE)


    // Horizontal padding is dropped in the tablet layout because the image is already inset by
    // being centered at reduced width.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                vertical = MaterialTheme.dimensions.dim20,
                horizontal = if (isTabletLayout)
                    MaterialTheme.dimensions.dim0 else
                MaterialTheme.dimensions.dim20)
    ) {


        val (scrollImage, captionImage) = createRefs()

        // Fit keeps the whole image visible inside the 60% box, while FillWidth scales the image
        // to span the full width.
        val imageScale = if (isTabletLayout) ContentScale.Fit else ContentScale.FillWidth

        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .constrainAs(scrollImage) {
                    top.linkTo(parent.top)

                    if (isTabletLayout) {
                        width = Dimension.percent(0.6f) // Ограничиваем ширину 60% (Tablet)
                        centerHorizontallyTo(parent)    // Центрируем

                    } else {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.matchParent

                    }
                }
                .clickable {
                    // getLocationOnScreen fills an [x, y] pair, so index 1 is the host view's top
                    // edge on screen.
                    val location = IntArray(2)
                    view.getLocationOnScreen(location)
                    val imageViewY = location[1]
                    // This is the host view's height, not the rendered image's height.
                    val imageViewHeight = view.height

                    // Call the onImageClick callback with the image URL and vertical coordinates
                    onImageClick(imageUrl, imageViewY, imageViewHeight)
                }
            ,
            placeholder = rememberAsyncImagePainter(
                ContextCompat.getDrawable(LocalContext.current, R.drawable.placeholder)
            ),
            contentScale = imageScale
            )

        // The caption is shown only when there is a description or a credit
        if (!(description.isNullOrBlank() && credit.isNullOrBlank())) {
            ImageSubtitle(
                modifier = Modifier
                    .constrainAs(captionImage) {
                        // Linking the caption's start and end to the image's edges with
                        // fillToConstraints makes it match the image width. For example, in a 1000
                        // px parent on a tablet with a vertical image, both the image and the
                        // caption are 600 px wide and centered.
                        top.linkTo(scrollImage.bottom, MaterialTheme.dimensions.dim10)
                        start.linkTo(scrollImage.start)
                        end.linkTo(scrollImage.end)
                        width = Dimension.fillToConstraints
                    },
                description = description,
                credit = credit,
                onFirstTextClick = { onFirstTextClick(it) },
                onSecondTextClick = { onSecondTextClick(it) },
                onThirdTextClick = { onThirdTextClick(it) },
            )
        }
    }
}


/**
 * Passes each DetailImageData field through unchanged, with the caller's modifier and callbacks.
 */
@Composable
fun DetailImageForStyle(
    data: DetailImageData,
    modifier: Modifier = Modifier,
    onImageClick: (String?, Int, Int) -> Unit,
    onFirstTextClick: (String) -> Unit,
    onSecondTextClick: (String) -> Unit,
    onThirdTextClick: (String) -> Unit,
) {

            ImageWithCaption(
                imageUrl = data.imageUrl,
                description = data.description,
                credit = data.credit,
                isTablet = data.isTablet,
                orientation = data.orientation,
                modifier = modifier,
                onImageClick = onImageClick,
                onFirstTextClick = onFirstTextClick,
                onSecondTextClick = onSecondTextClick,
                onThirdTextClick = onThirdTextClick,
                )

}
