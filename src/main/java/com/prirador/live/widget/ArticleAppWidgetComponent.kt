/*
 * Renders a Glance home-screen widget that lists articles as tappable cards under a logo header,
 * plus a separate full-size loading spinner. ArticleAppWidgetComponent walks the articles in order
 * and, for each, looks up an image state by matching the article's cmsId in the list of pairs,
 * then hands both to ArticleAppWidgetItem. Each card shows title and teaser on the left and, on
 * the right, a spinner, placeholder or cropped bitmap depending on that state. Tapping a card runs
 * OpenArticleAction with the article's cmsId as its parameter. Above API level R, rounded corners
 * come from cornerRadius over theme colors; at R and below, rounded-corner drawables are used as
 * backgrounds instead.
 */
package com.prirador.live.widget

import android.os.Build
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.text.FontFamily
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.compose.ui.unit.sp
import app.theme.getWidgetNewsTitle

import com.prirador.live.R
import com.prirador.live.data.models.content.ArticleForWidgetVO

import theme.dimensions

/**
 * The articles list alone decides which cards appear and in what order; glanceStateList only
 * supplies images, and entries whose cmsId matches no article are ignored.
 */
@Composable
fun ArticleAppWidgetComponent(
    articles: List<ArticleForWidgetVO>,
    glanceStateList: List<Pair<String, ArticleBitmapState>>
) {
    // There is no bottom padding, so the list reaches the widget's lower edge; both background
    // branches below build on this shared modifier.
    val modifier = GlanceModifier
        .fillMaxSize()
        .padding(
            start = MaterialTheme.dimensions.dim15,
            top = MaterialTheme.dimensions.dim15,
            end = MaterialTheme.dimensions.dim15
        )
    Box(
        // Rounded corners via cornerRadius need API 31+, older versions use a rounded drawable
        modifier = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            modifier
                .background(GlanceTheme.colors.primary)
                .cornerRadius(MaterialTheme.dimensions.dim20)
        } else {
            // At API 30 and below, the drawable is the only background, so the theme's primary
            // color is not applied in this branch.
            modifier
                .background(ImageProvider(R.drawable.shape_widget_rounded_corners))
        },
        content = {
            Column {
                Row(
                    modifier = GlanceModifier.padding(bottom = MaterialTheme.dimensions.dim15),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ArticleAppWidgetHeader()
                }
                LazyColumn(
                    modifier = GlanceModifier
                        .fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Each item resolves its image with a linear search over glanceStateList, and
                    // the first pair with a matching cmsId wins. If there is no matching pair, the
                    // item falls back to Error and shows the placeholder image rather than a
                    // spinner. For example, cmsId "4711" yields item id 4711, while a non-numeric
                    // cmsId at index 2 yields 2.
                    items(
                        count = articles.size,
                        // Numeric CMS id as stable item id, falling back to the index
                        itemId = { articles[it].cmsId.toLongOrNull() ?: it.toLong() },
                        itemContent = { index ->
                            val article = articles[index]
                            val glanceState =
                                glanceStateList.find { it.first == article.cmsId }?.second
                                    ?: ArticleBitmapState.Error
                            Column {
                                ArticleAppWidgetItem(article, glanceState)
                                // The spacer follows every card, the last one included, so the
                                // list ends with a trailing gap.
                                Spacer(modifier = GlanceModifier.height(MaterialTheme.dimensions.dim10))
                            }
                        }
                    )
                }
            }
        }
    )
}

/**
 * The widget's header row content: the app logo.
 */
@Composable
fun ArticleAppWidgetHeader() {
    // A null contentDescription marks the logo as decorative, so accessibility services skip it.
    Image(
        provider = ImageProvider(R.drawable.ic_toolbar_hb_logo),
        contentDescription = null
    )
}

/**
 * Fills the whole widget with a centered spinner on the primary color, without the rounded-corner
 * handling that the list layout uses.
 */
@Composable
fun ArticleAppWidgetLoading() {
    Box(
        modifier = GlanceModifier
            .fillMaxSize()
            .background(GlanceTheme.colors.primary),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Lays out one card: a text column that takes the remaining width, next to a fixed square image of
 * size imageSize.
 */
@Composable
fun ArticleAppWidgetItem(article: ArticleForWidgetVO, glanceState: ArticleBitmapState) {
    // The click action carries the article's cmsId under OpenArticleAction.cmsIdKey, so the
    // callback can tell which card was tapped.
    val modifier = GlanceModifier
        .padding(MaterialTheme.dimensions.dim10)
        .clickable(
            onClick = actionRunCallback<OpenArticleAction>(
                parameters = actionParametersOf(
                    OpenArticleAction.cmsIdKey to article.cmsId
                )
            )
        )
    // Uses the same API split as the outer container, with the secondary color or the item
    // drawable and a smaller corner radius.
    Box(
        modifier = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            modifier
                .background(GlanceTheme.colors.secondary)
                .cornerRadius(MaterialTheme.dimensions.dim10)
        } else {
            modifier
                .background(ImageProvider(R.drawable.shape_widget_item_rounded_corners))
        },
        content = {
            Row(
                modifier = GlanceModifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // defaultWeight lets the text take whatever width the image leaves over, and the
                // end padding keeps it off the image.
                Column(
                    modifier = GlanceModifier
                        .defaultWeight()
                        .padding(end = MaterialTheme.dimensions.dim10)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Premium articles show the premium icon before the plain title. Any other
                        // value wraps the title in markers, so "Storm" becomes "+++ Storm +++",
                        // while an empty title stays empty instead of showing bare markers.
                        when (article.premium) {
                            true -> {
                                Image(
                                    provider = ImageProvider(R.drawable.img_hplus),
                                    contentDescription = "Icon für Premium Artikel",
                                    modifier = GlanceModifier.padding(end = MaterialTheme.dimensions.dim5)
                                )
                                Text(
                                    text = article.title,
                                    style = MaterialTheme.typography.getWidgetNewsTitle(),
                                    maxLines = 1
                                )
                            }

                            else -> {
                                Text(
                                    text = article.title.takeIf { it.isNotEmpty() }
                                        ?.let { "+++ ${article.title} +++" }.orEmpty(),
                                    style = MaterialTheme.typography.getWidgetNewsTitle(),
                                    maxLines = 1
                                )
                            }
                        }
                    }
                    // The teaser sits below the one-line title and is cut off after two lines.
                    Text(
                        text = article.teaserText.takeIf { it.isNotEmpty() }.orEmpty(),
                        style = TextStyle(
                            color = GlanceTheme.colors.onPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily.Serif,
                        ),
                        maxLines = 2
                    )
                }
                // The branches cover all three bitmap states. Every branch takes the same
                // imageSize square, so the card keeps the same height while an image loads, fails
                // or arrives.
                when (glanceState) {
                    ArticleBitmapState.Loading -> {
                        Box(
                            modifier = GlanceModifier
                                .height(MaterialTheme.dimensions.imageSize)
                                .width(MaterialTheme.dimensions.imageSize),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator()
                        }
                    }

                    ArticleBitmapState.Error -> {
                        // Also shown for articles that have no entry in glanceStateList at all,
                        // because a missing entry resolves to Error.
                        Image(
                            provider = ImageProvider(R.drawable.img_placeholder_teaser),
                            contentDescription = "Artikel Platzhalter Bild",
                            modifier = GlanceModifier
                                .cornerRadius(MaterialTheme.dimensions.dim10)
                                .height(MaterialTheme.dimensions.imageSize)
                                .width(MaterialTheme.dimensions.imageSize)
                        )
                    }

                    is ArticleBitmapState.Success -> {
                        // Crop scales the bitmap to fill the whole square and trims any overflow
                        // instead of leaving empty bands.
                        Image(
                            provider = ImageProvider(glanceState.bitmap),
                            contentDescription = "Artikel Bild",
                            modifier = GlanceModifier
                                .cornerRadius(MaterialTheme.dimensions.dim10)
                                .height(MaterialTheme.dimensions.imageSize)
                                .width(MaterialTheme.dimensions.imageSize),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
        }
    )
}
