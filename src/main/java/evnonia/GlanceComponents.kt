/*
 * Builds the widget's outer Composables: GlanceContent draws the full-size rounded frame and hands
 * the articles and image pairs to WidgetListContent, ArticleItem wraps one article's content in a
 * tappable rounded card, and GlanceLoading draws a full-size loading screen. GlanceContent and
 * ArticleItem both pick their background by API level: from API 31 they use a theme colour with
 * cornerRadius, and below that they use a rounded-corner drawable.
 */
package evnonia

import android.os.Build
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.ImageProvider
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import com.prirador.live.R
import com.prirador.live.data.models.content.ArticleForWidgetVO
import com.prirador.live.widget.OpenArticleAction
import app.theme.AppDimens
import theme.ThemeDimens

object GlanceComponents {

    /**
     * Padding is set on start, top and end only, so the list can run to the widget's bottom edge.
     */
    @Composable
    fun GlanceContent(articles: List<ArticleForWidgetVO>, drawableIds: List<Pair<String, ImageState>>) {
        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .padding(
                    start = ThemeDimens.current(MaterialTheme).widgetPadding,
                    top = AppDimens().widgetPadding,
                    end = AppDimens().widgetPadding,
                )
                .then(
                    // Starting with API level 31, dynamic corner radius can be achieved using
                    // ColorProvider. Within the lower versions we need to use an available image
                    // background.
                    when {
                        (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) -> {
                            // SDK_INT > R means API 31 or higher, since R is API 30, and the
                            // primary colour sits behind the whole list.
                            GlanceModifier
                                .background(GlanceTheme.colors.primary)
                                .cornerRadius(AppDimens().widgetCornerRadius)
                        }
                        else -> GlanceModifier
                            .background(ImageProvider(R.drawable.shape_widget_rounded_corners))
                    },
                ),
        ) {
            WidgetListContent(articles, drawableIds)
        }
    }

    /**
     * ArticleListLambda calls this once per article, passing the ImageState matched by cmsId, or
     * EmptyImageState when none matched.
     */
    @Composable
    fun ArticleItem(article: ArticleForWidgetVO, imageState: ImageState) {
        // Tapping the card runs OpenArticleAction with the article's cmsId under cmsIdKey, so the
        // callback can tell which article was chosen.
        Box(
            modifier = GlanceModifier
                .padding(ThemeDimens.current(MaterialTheme).itemSpacing)
                .then(
                    GlanceModifier.clickable(
                        actionRunCallback<OpenArticleAction>(
                            parameters = actionParametersOf(
                                OpenArticleAction.cmsIdKey to article.cmsId,
                            ),
                        ),
                    ),
                )
                .then(
                    // Starting with API level 31, dynamic corner radius can be achieved using
                    // ColorProvider. Within the lower versions we need to use an available image
                    // background.
                    when {
                        (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) -> {
                            // Cards use the secondary colour and the smaller itemSpacing radius,
                            // which sets them apart from the primary-coloured frame.
                            GlanceModifier
                                .background(GlanceTheme.colors.secondary)
                                .cornerRadius(AppDimens().itemSpacing)
                        }
                        else -> GlanceModifier.background(ImageProvider(R.drawable.shape_widget_item_rounded_corners))
                    },
                ),
        ) {
            // ArticleItemContent takes the state before the article, the reverse of this
            // function's own parameter order.
            ArticleItemContent(imageState, article)
        }
    }

    /**
     * Unlike GlanceContent, the loading screen uses a plain primary background with no corner
     * radius or API check, and it centres WidgetLoadingContent.
     */
    @Composable
    fun GlanceLoading() {
        Box(
            modifier = GlanceModifier.fillMaxSize()
                .background(GlanceTheme.colors.primary),
            contentAlignment = Alignment.Center,
        ) {
            WidgetLoadingContent()
        }
    }
}
