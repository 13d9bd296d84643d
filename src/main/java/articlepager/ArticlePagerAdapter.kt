/*
 * Binding a page takes one of two paths, chosen by whether the article has its detail. Without the
 * detail, the page shows the teaser fields and starts a load. The loaded article then replaces its
 * entry, and notifyItemChanged rebinds that page on the full path. The full path renders the body,
 * applies the saved text size and binds the action bar. That is why rebinding every page after a
 * text-size change reaches all of them.
 */
package articlepager

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.repository.ContentRepository
import callbacks.ViewTextSizeCallback
import com.prirador.live.R
import com.prirador.live.ui.article.ui.ArticleActivity
import com.prirador.live.ui.article.ui.FloatingActionBarView
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.article.ArticleType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * The article screen's pages, one article each: its subtitle, title, teaser and body text, and the floating
 * action bar (read aloud, text size, share, bookmark) bound to it. An item without its detail (an article
 * handed over as a teaser) is loaded from the backend by its cmsId first.
 */
class ArticlePagerAdapter(
    private val activity: ArticleActivity,
    @Suppress("UNUSED_PARAMETER") selectedCmsId: String,
) : RecyclerView.Adapter<ArticlePagerAdapter.PageHolder>() {

    /**
     * This list is public and mutable, and the page-change listener reads it by position to find
     * the swiped-to article, so entries must stay in page order.
     */
    var items: ArrayList<ArticleType> = ArrayList()

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val content: View = view.findViewById<View>(R.id.articlePageContent)!!
        val subtitle: TextView = view.findViewById<TextView>(R.id.articlePageSubtitle)!!
        val title: TextView = view.findViewById<TextView>(R.id.articlePageTitle)!!
        val teaser: TextView = view.findViewById<TextView>(R.id.articlePageTeaser)!!
        val body: TextView = view.findViewById<TextView>(R.id.articlePageBody)!!
        val actionBar: FloatingActionBarView = view.findViewById<FloatingActionBarView>(R.id.articlePageActionBar)!!
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_article_page, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val article = items[position]
        if (article.detail == null) {
            holder.subtitle.text = article.subtitle
            holder.title.text = article.title
            holder.teaser.text = article.teaserText
            // Holders are reused, so the body is cleared here; otherwise a previous article's body
            // could show under this teaser.
            holder.body.text = ""
            holder.actionBar.visibility = View.GONE
            activity.lifecycleScope.launch {
                val cmsIds = article.cmsId.toIntOrNull()?.let { listOf(it) } ?: emptyList()
                val loaded = KoinJavaComponent.get<ContentRepository>(ContentRepository::class.java)
                    .getNewsItemsByCmsIds(cmsIds).first()
                val full = (loaded as? Resource.Success)?.value?.filterIsInstance<ArticleType>()?.firstOrNull()
                // The entry is found again by cmsId rather than by position, because items may
                // have changed during the load. If cmsIds are duplicated, only the first match is
                // replaced. An entry that is gone (index -1) or a failed load leaves the teaser
                // shown.
                val index = items.indexOfFirst { it.cmsId == article.cmsId }
                if (full != null && index >= 0) {
                    items[index] = full
                    notifyItemChanged(index)
                }
            }
            return
        }
        holder.subtitle.text = article.subtitle
        holder.title.text = article.title
        holder.teaser.text = article.teaserText
        // This joins the content of every Text element with no separator, so "<p>A</p>" and
        // "<p>B</p>" become one string. Elements without content add nothing, and trim drops the
        // outer whitespace.
        holder.body.text = Html.fromHtml(
            article.detail!!.elements
                .filter { it.type == "Text" }
                .joinToString("") { it.data?.get("content")?.toString() ?: "" },
            Html.FROM_HTML_MODE_COMPACT,
        ).trim()
        ViewTextSizeCallback.applyTextSize(holder.content)
        holder.actionBar.visibility = View.VISIBLE
        holder.actionBar.bindArticle(activity, holder.content, article)
    }
}
