package article

import androidx.viewpager2.widget.ViewPager2
import articlepager.ArticlePagerAdapter
import com.prirador.live.R
import com.prirador.live.ui.article.ui.ArticleActivity
import com.prirador.shared.domain.model.article.ArticleType

/**
 * Follows the article screen's swipes: the page swiped to becomes the screen's selected article (the one it
 * saves and restores). pagerItems are the section's articles the pager was filled with, the selected one among
 * them.
 */
class ArticlePageChangeListener(
    private val pagerItems: List<ArticleType>,
    private val selectedArticle: ArticleType,
    private val activity: ArticleActivity,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val adapter = activity.findViewById<ViewPager2>(R.id.articlePager)?.adapter as? ArticlePagerAdapter
        val article = adapter?.items?.getOrNull(position) ?: pagerItems.getOrNull(position) ?: selectedArticle
        activity.selectedCmsId = article.cmsId
    }
}
