/*
 * Shows a titled, horizontally scrolling row of topics. The placeholder painter and the image URL
 * list are each prepared once per composition, then handed, together with the click callbacks, to
 * a LazyListScope extension. That extension emits one item per topic, matched to its URL by index.
 */
package app.topic.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppTypography
import com.prirador.live.R
import com.prirador.live.data.models.content.TopicVO

@Composable
fun TopicsSlider(
    topics: List<TopicVO>,
    modifier: Modifier = Modifier,
    onTopicClick: (TopicVO) -> Unit,
    onTopicLongClick: (TopicVO) -> Unit
) {
    // Loaded once in composable scope and shared by every item in the row.
    val placeholder = painterResource(R.drawable.ic_placeholder)
    // The URLs are built in the same order as topics, so index i here belongs to topics[i]. A
    // topic without an image gives a null entry.
    val imageUrls = topics.map { it.imageUrl }

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.topics_title),
            color = AppColors.getIconTint(MaterialTheme.colors),
            style = AppTypography.getTitleMedium(MaterialTheme.typography)
        )

        // The same AppDimens().g value sets both the gap below the title and the spacing between
        // items in the row.
        Spacer(modifier = Modifier.height(AppDimens().g))
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(AppDimens().g),
        ) {
            topicsSliderContent(
                topics = topics,
                imageUrls = imageUrls,
                placeholder = placeholder,
                onTopicClick = onTopicClick,
                onTopicLongClick = onTopicLongClick
            )
        }
    }
}

/** One TopicItem a topic: a tap on its image opens it, its button follows or unfollows it. */
private fun LazyListScope.topicsSliderContent(
    topics: List<TopicVO>,
    imageUrls: List<String?>,
    placeholder: Painter,
    onTopicClick: (TopicVO) -> Unit,
    onTopicLongClick: (TopicVO) -> Unit,
) {
    // The index comes from topics, so it always lies within imageUrls. No key is supplied, so
    // items are tracked by their position.
    itemsIndexed(topics) { index, topic ->
        TopicItem(topic, imageUrls[index], placeholder, onTopicClick, onTopicLongClick)
    }
}
