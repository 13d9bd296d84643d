/*
 * Renders one topic as a compact column: a fixed 140dp square image, a title cut to a short length
 * and a follow button. It keeps no state of its own. The follow label and color are read from the
 * TopicVO passed in, and clicks on the image or the button hand that topic back to the caller.
 */
package app.topic.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.prirador.live.R
import com.prirador.live.data.models.content.TopicVO

import coil3.compose.AsyncImage
import app.theme.AppDimens
import app.theme.iconTint
import app.theme.overlayColor
import app.theme.spacing
import app.theme.textSecondary
import app.theme.titleMedium
import ui.common.compose.ButtonType
import ui.common.compose.HbButton

/**
 * The title is shortened before layout. A 14-character title keeps its first 11 characters plus
 * "...", which still shows 14 characters. Titles of 11 or fewer characters stay as they are, and a
 * null title stays null and is drawn as an empty string.
 */
@Composable
fun TopicItem(
    topic: TopicVO, imageUrl: String?,
    painter: Painter,
    onImageClick: (TopicVO) -> Unit,
    onFollowClick: (TopicVO) -> Unit
) {
    // Trim the title to 11 characters if it's longer than that
    val truncatedTitle = topic.title?.let { title ->
        if (title.length > 11) title.take(11) + "..." else title
    } ?: topic.title

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Unlike the displayed text, the content description uses the full title, added after the
        // resource string and ": " when the title is non-null. The painter is shown while loading,
        // on error and when imageUrl is null. ContentScale.Crop fills the 140dp square without
        // distortion.
        AsyncImage(model = imageUrl,
            contentDescription = stringResource(R.string.content_description_topic_image) + (topic.title?.let { ": $it" } ?: ""),
            modifier = Modifier
                .size(140.dp)
                .clickable { onImageClick(topic) },
            placeholder = painter,
            error = painter,
            fallback = painter,
            contentScale = ContentScale.Crop)
        Spacer(modifier = Modifier.height(MaterialTheme.spacing.large))
        Text(
            text = truncatedTitle ?: "",
            color = MaterialTheme.colors.iconTint,
            style = MaterialTheme.typography.titleMedium,
        )
        // This smaller gap comes from a new AppDimens instance, while the gap above uses the
        // theme's large spacing.
        Spacer(modifier = Modifier.height(AppDimens().smallSpacing))

        // Followed topics get the "followed" label with overlayColor, and the others get "follow"
        // with textSecondary.
        val buttonText = stringResource(if (topic.isFollowed) R.string.followed else R.string.follow)
        val buttonColor = if (topic.isFollowed) MaterialTheme.colors.overlayColor else MaterialTheme.colors.textSecondary

        HbButton(
            text = buttonText,
            color = buttonColor,
            type = ButtonType.TEXT,
            onClick = { onFollowClick(topic) }
        )
    }
}
