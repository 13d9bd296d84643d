/*
 * Renders one topic as a centred column with a fixed 140 dp cropped image, a shortened title and a
 * follow button. The shortened title is worked out from topic.title before layout, while the image
 * description still uses the full title. Image taps go to onClick and button taps go to onFollow,
 * each with the same TopicVO. The item keeps no state, so the button shows whatever isFollowed the
 * caller supplies.
 */
package ui.topic.compose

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
import image.ContentPalette
import theme.AppColors
import theme.AppTypography
import theme.DimensionTokens
import ui.common.compose.AppButton
import ui.common.compose.ButtonType
import util.StringUtils

@Composable
fun TopicItem(
    topic: TopicVO,
    font: String,
    defaultImage: Painter,
    onClick: ((TopicVO) -> Unit),
    onFollow: ((TopicVO) -> Unit)
) {

    // Titles longer than 11 characters are cut and marked with an ellipsis
    val title = if ((topic.title?.length ?: 0) > 11) {
        topic.title?.let { StringUtils.takeLowCase(it, 11) } + "..."
    } else {
        topic.title
    }

    // Unlike HotTopicItem, this column has no size modifier, so it wraps its 140 dp image instead
    // of filling the parent.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The string passed as font is used as the image url, with defaultImage as the
        // placeholder, error and fallback painter.
        ContentPalette.InContentImage(
            url = font,
            description = stringResource(R.string.content_description_topic_image) + (topic.title?.let { ": $it" } ?: ""),
            modifier = Modifier
                .size(140.dp)
                .clickable {
                    onClick.invoke(topic)
                },
            error = defaultImage,
            fallback = defaultImage,
            placeholder = defaultImage,
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.height(DimensionTokens.dimensions(MaterialTheme).dim10))
        Text(
            text = title ?: "",
            style = AppTypography.topicTitle(MaterialTheme.typography),
            color = AppColors.primaryTextColor(MaterialTheme.colors)
        )
        Spacer(modifier = Modifier.height(DimensionTokens.dimensions(MaterialTheme).dim5))
        // isFollowed picks both the label and the colour: true gives the followed label in the
        // shade colour, false gives the follow label in orange.
        AppButton.appButton(
            text = stringResource(id = if (topic.isFollowed) R.string.followed else R.string.follow),
            color = if (topic.isFollowed) AppColors.shadeColor(MaterialTheme.colors) else AppColors.orangeColor(MaterialTheme.colors),
            type = ButtonType.TEXT,
        ) {
            onFollow.invoke(topic)
        }
    }
}
