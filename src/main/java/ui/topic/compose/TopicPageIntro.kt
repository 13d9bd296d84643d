/*
 * Builds the intro block at the top of a topic page: a title beside a square cropped image, a
 * follow button, an optional description and a closing divider. The public overload turns an image
 * URL into a Coil painter and hands every other value to the private overload, which does the
 * layout. No state is held here. Each user action goes straight to a caller callback, so follow
 * status and description expansion are owned by the caller.
 */
package ui.topic.compose

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter

import com.prirador.live.R

import theme.AppColors
import theme.AppTypography
import theme.dimensions

import ui.common.compose.AnnotatedTextView
import ui.common.compose.ButtonType
import ui.common.compose.HbButton

@Composable
fun TopicPageIntro(
    title: String,
    url: String?,
    description: String?,
    isDescriptionExpandable: Boolean,
    isFollowed: Boolean,
    modifier: Modifier = Modifier,
    onClickDescription: () -> Unit,
    onClickLink: (String) -> Unit,
    onTapLink: (String) -> Unit,
    onDismissLink: (String) -> Unit,
    onFollowClick: () -> Unit,
) {
    // The URL, which may be null, goes to Coil as the model unchanged. The painter is remembered
    // across recompositions, so the image request is not restarted on every recomposition.
    TopicPageIntro(
        title = title,
        painter = rememberAsyncImagePainter(model = url),
        description = description,
        isDescriptionExpandable = isDescriptionExpandable,
        isFollowed = isFollowed,
        modifier = modifier,
        onClickDescription = onClickDescription,
        onClickLink = { onClickLink(it) },
        onTapLink = { onTapLink(it) },
        onDismissLink = { onDismissLink(it) },
        onFollowClick = { onFollowClick() },
    )
}

@Composable
private fun TopicPageIntro(
    title: String,
    painter: Painter,
    description: String?,
    isDescriptionExpandable: Boolean,
    isFollowed: Boolean,
    modifier: Modifier = Modifier,
    onClickDescription: () -> Unit,
    onClickLink: (String) -> Unit,
    onTapLink: (String) -> Unit,
    onDismissLink: (String) -> Unit,
    onFollowClick: () -> Unit,
) {
    // The caller's modifier comes first in the chain. Background is applied before padding, so the
    // base color also fills the horizontal padding strip.
    Column(
        modifier
            .fillMaxSize()
            .background(color = AppColors.backgroundBaseColor(MaterialTheme.colors))
            .padding(horizontal = MaterialTheme.dimensions.dim20),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The weight lets the title take whatever width the spacer and image leave. Long
            // titles wrap instead of pushing the image out of the row.
            Text(
                title,
                Modifier.weight(1f),
                color = AppColors.primaryTextColor(MaterialTheme.colors),
                style = AppTypography.textStyle(MaterialTheme.typography),
            )
            Spacer(Modifier.width(MaterialTheme.dimensions.dim10))
            // Weighted children are measured last, so the image is sized first. At 25% of the row
            // width with a 1:1 ratio, a 400dp row gives a 100x100dp image, cropped to fill.
            Image(
                painter = painter,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth(.25f)
                    .aspectRatio(1f),
            )
        }
        // isFollowed picks both label and style: true gives an outlined button with the followed
        // label, false a filled button with the follow prompt.
        HbButton(
            modifier = Modifier.padding(top = MaterialTheme.dimensions.dim10),
            text = if (isFollowed) stringResource(R.string.topic_followed) else stringResource(R.string.follow_topic),
            type = if (isFollowed) ButtonType.OUTLINED else ButtonType.FILLED,
            onClick = { onFollowClick() },
        )
        // With a null description, neither the spacer nor the description row is emitted.
        if (description != null) {
            Spacer(Modifier.height(MaterialTheme.dimensions.dim20))
            Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.Start) {
                // The text is capped at 3 lines, and showFull comes from isDescriptionExpandable.
                // animateContentSize animates the height change when that flag flips.
                AnnotatedTextView(
                    text = description,
                    fontSize = 20.sp,
                    modifier = Modifier
                        .animateContentSize()
                        .weight(1f),
                    maxLines = 3,
                    showFull = isDescriptionExpandable,
                    onFallbackClick = onClickDescription,
                    onOpenArticle = { onClickLink(it) },
                    onOpenTopic = { onTapLink(it) },
                    onOpenWeb = { onDismissLink(it) },
                )
            }
        }
        // title is non-null, so this check only tests for an empty string. An empty title drops
        // the divider and its vertical padding.
        if (!title.isNullOrEmpty()) {
            Divider(
                Modifier.padding(vertical = MaterialTheme.dimensions.dim20),
                color = AppColors.dividerColor(MaterialTheme.colors),
            )
        }
    }
}
