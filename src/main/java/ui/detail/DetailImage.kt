/*
 * Lays out an image with an optional description and credit beneath it in a constraint layout. The
 * first overload unpacks a DetailImageData, turns a missing description or credit into an empty
 * string, and forwards everything to the second. On tablets, vertical or square images are centred
 * at their own width with wider side padding; all other images stretch across the full width. The
 * caller draws the image through content, which receives the URL. The three bind callbacks each
 * run after their element's default links, so callers can add or replace constraints.
 */
package ui.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.article.state.ImageOrientation
import app.theme.dimens

@Composable
fun DetailImage(
    image: DetailImageData,
    modifier: Modifier = Modifier,
    content: @Composable (String?) -> Unit,
    bindImage: ConstrainScope.() -> Unit,
    bindDescription: ConstrainScope.() -> Unit,
    bindCredit: ConstrainScope.() -> Unit,
) =
    DetailImage(
        image.imageUrl,
        image.description.orEmpty(),
        image.credit.orEmpty(),
        image.isTablet,
        image.orientation,
        modifier,
        content,
        bindImage,
        bindDescription,
        bindCredit,
    )

@Composable
fun DetailImage(
    imageUrl: String?,
    description: String,
    credit: String,
    isTablet: Boolean,
    orientation: ImageOrientation,
    modifier: Modifier,
    content: @Composable (String?) -> Unit,
    bindImage: ConstrainScope.() -> Unit,
    bindDescription: ConstrainScope.() -> Unit,
    bindCredit: ConstrainScope.() -> Unit,
) {
    val view = LocalView.current

    // Only tablets get the narrow layout, and phones treat every orientation as wide: a SQUARE
    // image on a tablet gives true, while a VERTICAL image on a phone gives false.
    val isVerticalImage = when {
        isTablet -> orientation == ImageOrientation.VERTICAL || orientation == ImageOrientation.SQUARE
        else -> false
    }

    // Only the horizontal padding changes for vertical images; the vertical padding is
    // contentPadding in both cases.
    val combinedModifier = modifier
        .fillMaxWidth()
        .padding(
            horizontal = if (isVerticalImage)
                MaterialTheme.dimens.verticalImagePadding else MaterialTheme.dimens.contentPadding,
            vertical = MaterialTheme.dimens.contentPadding,
        )

    ConstraintLayout(modifier = combinedModifier) {
        // All three references are created even when the description or credit is skipped; an
        // unused reference constrains nothing.
        val (imageRef, descriptionRef, creditRef) = createRefs()

        Box(
            modifier = Modifier.constrainAs(imageRef) {
                top.linkTo(parent.top)
                if (isVerticalImage) {
                    centerHorizontallyTo(parent)
                } else {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
                // This runs after the default links, so any link or width it sets replaces the
                // ones above.
                bindImage()
            },
        ) {
            // Remote images can't be loaded in the layout preview
            if (!view.isInEditMode) {
                // imageUrl is passed through unchanged and may be null.
                content(imageUrl)
            }
        }

        // An empty description, including a null one emptied by the first overload, produces no
        // Text at all, so the credit must pick a different anchor.
        if (description.isNotEmpty()) {
            Text(
                text = description,
                modifier = Modifier.constrainAs(descriptionRef) {
                    // The block is applied directly to this scope, so the below-image placement is
                    // in place before bindDescription can adjust it.
                    ConstraintBlock(imageRef)(this)
                    bindDescription()
                },
            )
        }

        if (credit.isNotEmpty()) {
            Text(
                text = credit,
                modifier = Modifier.constrainAs(creditRef) {
                    // Anchored below the description, or below the image when there is no
                    // description, with the same caption spacing.
                    ConstraintBlock(if (description.isNotEmpty()) descriptionRef else imageRef)(this)
                    // This runs after the default anchoring, so the caller can override the
                    // credit's placement.
                    bindCredit()
                },
            )
        }
    }
}
