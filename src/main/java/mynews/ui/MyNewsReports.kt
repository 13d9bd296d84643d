/*
 * Builds the empty state for the My News reports tab: an image, a title, body text and a button,
 * stacked in a column. The outer composable reads the screen parameters, makes a scrollable box
 * limited to their maximum width and chooses a layout by the tablet flag. Both branches render the
 * same content with the same arguments. The isTopicTab flag switches the title, body and button
 * text together, and a button click is passed straight to onAddTopicsClick.
 */
package mynews.ui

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
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppTypography
import model.MyNewsThemeProvider
import ui.common.compose.HbButton
import com.prirador.live.R

@Composable
fun MyNewsReportsScreen(
    isTopicTab: Boolean = false,
    onAddTopicsClick: () -> Unit
) {
    // Both the width cap and the tablet flag below come from this one value.
    val uiParams = MyNewsThemeProvider.screenUiParams()

    // verticalScroll is last in the chain, so the content is measured with unbounded height, and
    // the fill modifiers further down take no height from the viewport.
    val screenModifier = Modifier
        .fillMaxSize()
        .widthIn(max = uiParams.maxWidth)
        .fillMaxHeight()
        .verticalScroll(rememberScrollState())

    // TopCenter centres a child that is narrower than this box horizontally.
    Box(
        modifier = screenModifier,
        contentAlignment = Alignment.TopCenter
    ) {
        // On tablets the content gets an extra box with the same width cap, aligned top-start; on
        // other devices it goes straight into the outer box.
        if (uiParams.isTablet) {
            val contentModifier = Modifier
                .widthIn(max = uiParams.maxWidth)
                .fillMaxHeight()

            Box(
                modifier = contentModifier,
                contentAlignment = Alignment.TopStart
            ) {
                MyNewsReportsContent(onAddTopicsClick, isTopicTab)
            }
        } else {
            MyNewsReportsContent(onAddTopicsClick, isTopicTab)
        }
    }
}

@Composable
fun MyNewsReportsContent(
    onAddTopicsClick: () -> Unit,
    isTopicTab: Boolean
) {
    // The background comes before the padding, so the brand colour also fills the padded margin.
    val contentModifier = Modifier
        .fillMaxSize()
        .background(AppColors.getBrandColor(MaterialTheme.colors))
        .padding(horizontal = AppDimens().k, vertical = AppDimens().m)

    Column(
        modifier = contentModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(com.prirador.live.R.drawable.img_empty),
            contentDescription = null,
            modifier = Modifier.wrapContentSize(),
            contentScale = ContentScale.Fit
        )
        // align(Start) overrides the column's CenterHorizontally for this text only, so the title
        // sits at the start edge while the image stays centred.
        val titleModifier = Modifier
            .padding(top = AppDimens().m)
            .align(Alignment.Start)
        // For example, isTopicTab = true picks the topic header, and false picks the general
        // header; the body and button text below follow the same flag.
        val titleId =
            if (isTopicTab) R.string.my_news_tab_reports_empty_topic_header else R.string.my_news_tab_reports_empty_header
        Text(
            text = stringResource(titleId),
            modifier = titleModifier,
            color = AppColors.getIconTint(MaterialTheme.colors),
            style = AppTypography.getTitleLarge(MaterialTheme.typography)
        )
        val bodyModifier = Modifier
            .padding(top = AppDimens().k)
            .align(Alignment.Start)
        val bodyId =
            if (isTopicTab) R.string.my_news_tab_reports_empty_topic_text else R.string.my_news_tab_reports_empty_text
        Text(
            text = stringResource(bodyId),
            modifier = bodyModifier,
            color = AppColors.getIconTint(MaterialTheme.colors),
            style = AppTypography.getBodyLarge(MaterialTheme.typography)
        )
        // fillMaxWidth makes the button span the column inside its horizontal padding.
        val discoverModifier = Modifier
            .fillMaxWidth()
            .padding(top = AppDimens().m)
        val buttonId = if (isTopicTab) R.string.my_news_button_add_more_topics else R.string.my_news_tab_reports_empty_discover_topics
        // The click only calls onAddTopicsClick; no state changes here.
        HbButton(
            modifier = discoverModifier,
            title = stringResource(buttonId),
            onClick = onAddTopicsClick
        )
    }
}
