/*
 * Renders the empty state of a reports tab: an illustration, a heading, a body text and a
 * full-width button, with labels that switch on whether topics already exist. MyNewsReportsScreen
 * wraps the content in a vertically scrollable box capped at the screen's maximum width. On
 * tablets it adds an inner start-aligned box. MyNewsReportsContent draws the views and hands
 * button clicks to the caller's callback. The only state kept here is the remembered scroll
 * position.
 */
package app.mynews.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.prirador.live.R
import util.rememberScreenUiParams
import theme.AppColors
import theme.AppTypography
import theme.DimensionTokens
import theme.dimensions
import ui.common.compose.HbButton

/**
 * hasTopics picks one of two string sets. True gives the topic header and text plus the
 * add-more-topics label; false, the default, gives the generic empty texts and the discover-topics
 * label.
 */
@Composable
fun MyNewsReportsContent(onAddTopicClicked: () -> Unit, hasTopics: Boolean = false) {
    // The background and padding come after fillMaxSize, so the card colour fills the whole area
    // and the padding insets only the children.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.backgroundCardColor(MaterialTheme.colors))
            .padding(
                horizontal = MaterialTheme.dimensions.dim20,
                vertical = MaterialTheme.dimensions.dim40,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image is decorative, so contentDescription is null and accessibility services skip
        // it.
        Image(
            painter = painterResource(id = R.drawable.img_empty),
            contentDescription = null,
            modifier = Modifier.wrapContentSize(),
            contentScale = ContentScale.Fit
        )
        // align(Alignment.Start) overrides the column's centred alignment for this text alone, so
        // the texts sit at the start while the image stays centred.
        Text(
            text =
                if (hasTopics) stringResource(id = R.string.my_news_tab_reports_empty_topic_header)
                else stringResource(id = R.string.my_news_tab_reports_empty_header),
            modifier = Modifier
                .padding(top = MaterialTheme.dimensions.dim40)
                .align(Alignment.Start),
            color = AppColors.primaryTextColor(MaterialTheme.colors),
            style = AppTypography.headerStyle(MaterialTheme.typography)
        )
        Text(
            text =
                if (hasTopics) stringResource(id = R.string.my_news_tab_reports_empty_topic_text)
                else stringResource(id = R.string.my_news_tab_reports_empty_text),
            modifier = Modifier
                .padding(top = MaterialTheme.dimensions.dim20)
                .align(Alignment.Start),
            color = AppColors.primaryTextColor(MaterialTheme.colors),
            style = AppTypography.bodyStyle(MaterialTheme.typography),
        )
        // Each click calls the caller's callback directly, with no handling of its own.
        HbButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = MaterialTheme.dimensions.dim40),
            text =
                if (hasTopics) stringResource(id = R.string.my_news_button_add_more_topics)
                else stringResource(id = R.string.my_news_tab_reports_empty_discover_topics),
            onClick = { onAddTopicClicked() },
        )

    }
}

@Composable
fun MyNewsReportsScreen(onAddTopicClicked: () -> Unit, hasTopics: Boolean = false) {
    // The screen parameters supply maxWidth and isTablet, which both branches below read.
    val screenParams = rememberScreenUiParams()

    // rememberScrollState(0) starts at the top and keeps the scroll offset across recompositions,
    // so content taller than the screen can scroll.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .widthIn(max = screenParams.maxWidth)
            .fillMaxHeight()
            .verticalScroll(rememberScrollState(0)),
        contentAlignment = Alignment.TopCenter
    ) {
        // On tablets the content goes into an inner box, also capped at maxWidth, that places it
        // top-start. On phones it goes straight into the outer box, top-centred.
        if (screenParams.isTablet) {
            Box(
                modifier = Modifier
                    .widthIn(max = screenParams.maxWidth)
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                MyNewsReportsContent(onAddTopicClicked = onAddTopicClicked, hasTopics = hasTopics)
            }
        } else {
            MyNewsReportsContent(onAddTopicClicked = onAddTopicClicked, hasTopics = hasTopics)
        }
    }
}
