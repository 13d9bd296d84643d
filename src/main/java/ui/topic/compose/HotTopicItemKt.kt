/*
 * Renders one topic as a centred column that fills its parent: a square cropped image, the full
 * title and a follow button. The item keeps no state of its own. Taps on the image go to onClick
 * and taps on the button go to onFollow, each with the same TopicVO. The button's label and colour
 * change only when the caller recomposes the item with a topic whose isFollowed has changed.
 */
package ui.topic.compose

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
import image.ContentPalette
import theme.AppColors
import theme.AppTypography
import theme.DimensionTokens
import ui.common.compose.AppButton
import ui.common.compose.ButtonType

/**
 * The string passed as font is used as the image url, and defaultImage serves as the placeholder,
 * error and fallback painter.
 */
@Composable
fun HotTopicItem(
    topic: TopicVO,
    font: String,
    defaultImage: Painter,
    onClick: ((TopicVO) -> Unit),
    onFollow: ((TopicVO) -> Unit)
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // aspectRatio(1f) after fillMaxWidth makes the image as tall as the available width, so a
        // 200 dp wide parent gives a 200 dp square. The description gets ": " plus the title
        // appended only when the title is non-null.
        ContentPalette.InContentImage(
            url = font,
            description = stringResource(R.string.content_description_topic_image) + (topic.title?.let { ": $it" } ?: ""),
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clickable {
                    onClick.invoke(topic)
                },
            error = defaultImage,
            fallback = defaultImage,
            placeholder = defaultImage,
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.height(DimensionTokens.dimensions(MaterialTheme).dim10))
        // Unlike TopicItem, this item does not shorten the title, and a null title shows as empty
        // text.
        Text(
            text = topic.title ?: "",
            style = AppTypography.topicTitle(MaterialTheme.typography),
            color = AppColors.primaryTextColor(MaterialTheme.colors)
        )
        Spacer(modifier = Modifier.height(DimensionTokens.dimensions(MaterialTheme).dim5))
        // isFollowed picks both the label and the colour: true gives the followed text in the
        // shade colour, false gives the follow text in orange.
        AppButton.appButton(
            text = stringResource(id = if (topic.isFollowed) R.string.followed else R.string.follow),
            color = if (topic.isFollowed) AppColors.shadeColor(MaterialTheme.colors) else AppColors.orangeColor(MaterialTheme.colors),
            type = ButtonType.TEXT,
        ) {
            onFollow.invoke(topic)
        }
    }
}
