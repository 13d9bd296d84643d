/*
 * Renders the widget's article list, one article row and the loading spinners. WidgetListContent
 * makes one LazyColumn entry per article and draws it through ArticleListLambda.
 */
package evnonia

import androidx.compose.runtime.Composable
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.layout.Row
import com.prirador.live.data.models.content.ArticleForWidgetVO

/** The content blocks GlanceComponents and ArticleImageLambda fill their boxes with. */
@Composable
fun WidgetListContent(articles: List<ArticleForWidgetVO>, drawableIds: List<Pair<String, ImageState>>) {
    LazyColumn {
        // A new ArticleListLambda is built for each index and given both full lists. An empty
        // article list yields an empty column.
        items(articles.size) { index -> with(ArticleListLambda(articles, drawableIds)) { Content(index) } }
    }
}

@Composable
fun ArticleItemContent(imageState: ImageState, article: ArticleForWidgetVO) {
    Row { with(ArticleImageLambda(imageState, article)) { Content() } }
}

@Composable
fun WidgetLoadingContent() {
    CircularProgressIndicator()
}

@Composable
fun ImageLoadingContent() {
    CircularProgressIndicator()
}
