package article

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.prirador.live.ui.article.ui.ArticleActivity

/**
 * Shows the selected article's page once the article pager has its first layout (setCurrentItem needs one),
 * then stops listening.
 */
class ArticleLayoutListener(
    @Suppress("UNUSED_PARAMETER") activity: ArticleActivity,
    private val index: Int,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        v.removeOnLayoutChangeListener(this)
        val pager = v as ViewPager2
        if (pager.isFakeDragging) pager.endFakeDrag()
        pager.setCurrentItem(index, false)
    }
}
