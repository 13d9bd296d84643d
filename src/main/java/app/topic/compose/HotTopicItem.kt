/*
 * Renders one topic as a vertical card: a square cropped image, the topic title and a follow
 * button, all centered horizontally. The composable keeps no state of its own. The follow label
 * and color come from the TopicVO passed in, and both clicks hand that same topic back to the
 * caller, so the button changes only when the caller supplies an updated TopicVO.
 */
package app.topic.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource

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

@Composable
fun HotTopicItem(
    topic: TopicVO,
    imageUrl: String?,
    painter: Painter,
    onImageClick: (TopicVO) -> Unit,
    onFollowClick: (TopicVO) -> Unit
    ) {

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image fills the available width, and aspectRatio(1f) makes it just as tall, so it
        // stays square at any width. The same painter is shown while loading, when loading fails
        // and when imageUrl is null. The content description appends ": title" only when the title
        // is non-null; otherwise the resource string stands alone.
        AsyncImage(
            model = imageUrl,
            contentDescription = stringResource(R.string.content_description_topic_image) + (topic.title?.let { ": $it" } ?: ""),
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clickable { onImageClick(topic) },
            placeholder = painter,
            error = painter,
            fallback = painter,
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.height(MaterialTheme.spacing.large))
        // A null title is drawn as an empty string, and the full title is shown without
        // truncation.
        Text(
            text = topic.title ?: "",
            color = MaterialTheme.colors.iconTint,
            style = MaterialTheme.typography.titleMedium,
        )
        // This smaller gap comes from a new AppDimens instance, while the gap above uses the
        // theme's large spacing.
        Spacer(modifier = Modifier.height(AppDimens().smallSpacing))

        // isFollowed picks both the label and the color, so they always match: followed topics get
        // overlayColor and the others get textSecondary.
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
