package article

import android.app.Activity
import android.content.Intent
import app.repository.ContentRepository
import com.google.gson.Gson
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.ui.article.ui.ArticleActivity
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.article.ArticleType
import kotlinx.coroutines.flow.first

/**
 * Fetches the article the loading screen waits for and hands it to the article screen. The loading screen is opened
 * with the article screen's extras: "extra_article" (a teaser as JSON, of which the cmsId is read) and
 * "extra_drill_down".
 */
class ArticleViewModelProvider(private val contentRepository: ContentRepository) {

    suspend fun getArticle(activity: Activity) {
        val teaser = Gson().fromJson(activity.intent.getStringExtra("extra_article") ?: "{}", TeaserArticleVO::class.java)
        val cmsIds = teaser.cmsId?.toIntOrNull()?.let { listOf(it) } ?: emptyList()
        // Nothing is handed on for an error or a result without an article; the loading screen's timeout closes it.
        val result = contentRepository.getNewsItemsByCmsIds(cmsIds).first()
        val article = (result as? Resource.Success)?.value?.filterIsInstance<ArticleType>()?.firstOrNull() ?: return
        activity.startActivity(
            Intent(activity, ArticleActivity::class.java)
                .putExtra("extra_article", Gson().toJson(article))
                .putExtra("extra_drill_down", activity.intent.getBooleanExtra("extra_drill_down", false))
                .putExtra("extra_placeholder_start", true),
        )
    }
}
