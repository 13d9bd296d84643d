/*
 * Shows e-paper articles in a RecyclerView, each row holding a title, a subtitle, a prefix line
 * and an HTML body rendered in a WebView. Every bind sorts the list by page number, so positions
 * follow page order, not the order of articles. textSize starts from the stored preference and
 * drives both the CSS pixel sizes in buildHtml and the pixel shifts on the native text views.
 * Changing textSize rebinds all rows.
 */
package app.epaper.ui

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.data.models.content.EPaperArticleVO
import com.prirador.shared.data.local.PreferencesDataSource
import databinding.ArticleBinding
import java.util.Comparator

class EPaperArticleAdapter(
    private val context: Context,
    private val preferences: PreferencesDataSource
) : RecyclerView.Adapter<EPaperArticleAdapter.ArticleViewHolder>() {

    /**
     * Read by getItemCount for the count and by onBindViewHolder through a sorted copy; the stored
     * list itself is never reordered.
     */
    var articles: List<EPaperArticleVO> = emptyList()

    /**
     * Step offset around zero: only -2 to 2 change the native text views, while buildHtml scales
     * linearly with any value. Each assignment calls notifyDataSetChanged so visible rows rebind
     * with the new sizes.
     */
    var textSize: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        textSize = preferences.epaperTextSize
    }

    /**
     * Returns a custom HTML template for loading it into WebViews.
     */
    private fun buildHtml(html: String) : String {
        // Masking with 0xFFFFFF drops the alpha byte, so the colour formats as six hex digits for
        // a CSS #RRGGBB value.
        val textColor = String.format("%06X", 0xFFFFFF and ContextCompat.getColor(context, R.color.epaper_text_color))
        val bgColor = String.format("%06X", 0xFFFFFF and ContextCompat.getColor(context, R.color.epaper_background_color))
        // Each size grows with textSize. At 1, body text is 22px, titles 36px, subtitles 32px,
        // quotes 26px, the quote mark 96px and number boxes 350%; at -2 these become 10px, 24px,
        // 20px, 14px, 60px and 200%. The relative font url resolves against the asset base URL
        // passed in onBindViewHolder.
        return "<html><head><style type=\"text/css\">@font-face {font-family:'ClassicGrotesquePro'; src:url(ClassicGrotesquePro.ttf);}body {color:#" +
            textColor +
            ";font-family:ClassicGrotesquePro;font-size:" +
            (18 + (4 * textSize)) +
            "px;background-color:#" +
            bgColor +
            ";margin:0px;padding:0px;line-height:1.5}.title, .Titel {font-size:" +
            (32 + (4 * textSize)) +
            "px;font-weight:bold;margin-top:10px;}.subtitle, .Vorspann {font-size:" +
            (28 + (4 * textSize)) +
            "px;margin-top:15px;}.roofline {font-weight:bold;margin-top:15px;color:#1482a0;text-transform:uppercase;}.location {margin-top:0px;text-transform:uppercase;}.author {font-weight: bold;margin-bottom:0;margin-top: 0;text-transform:uppercase;}.maincontent {float:left;margin-top:15px;width:70%}.margin {float:left;width:5%;}p {margin:0px;margin-bottom:15px;}.qBox {margin-bottom:80px;}.q {float: left;margin-top:50px;width:25%;font-size:" +
            (22 + (4 * textSize)) +
            "px;overflow:auto;}.q > p {overflow:hidden;}.qChar:before {content: '\u201d';}.qChar {font-size:" +
            (84 + (12 * textSize)) +
            "px;position: absolute;margin-top:-50px;}.zitatautor {font-weight:bold;margin-bottom:0;}.zitatfunktion {margin-top:0;}.blackline {width:100%;display:block;border-bottom:1px solid #000;}ul.keynote {margin-top: 0; padding-left: 10px; padding-right:10px;}ul.keynote li {list-style-position: outside; list-style-type: none; padding-left: 0;}span.bullet:before {content: '>';font-weight:bold;padding-right:5px;}.infobox {font-style: italic; padding:10px;border: 1px solid #000000;margin-top:10px;margin-bottom:10px;}.title_ib {font-style: normal; font-weight:bold; text-transform:uppercase;margin-bottom:10px;}.numberBox .zahl {font-size:" +
            (300 + (50 * textSize)) +
            "%;font-weight:bold;margin-bottom: 10px;}.fett {font-weight:bold;}.seitenverweis {margin-left:10px;font-weight:bold;}h2 {font-weight:bold;}.q {margin-right: 5%;}.margin {display: none;}@media (max-width: 767px) {.q {width: 100%;float: none;margin-bottom: 10px;border-bottom: 1px solid #f0f0f0;word-wrap: break-word;}.qBox {margin-bottom: 0;}.maincontent {width: 100%;float: none;word-wrap: break-word;}}</style></head><body>" +
            html +
            "</body></html>"
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        // The copy is sorted on every bind; sortedWith is stable, so articles sharing a page
        // number keep their order from articles.
        val article = articles
            .sortedWith(PageNumberComparator())
            .get(position)

        holder.titleView.text = article.title
        // isBlank treats a whitespace-only subtitle as absent and shows the headline instead.
        holder.subtitleView.text = if (article.subtitle.isBlank()) article.headline else article.subtitle
        holder.prefixView.text = article.prefix
        // isEmpty, unlike the subtitle check, keeps a whitespace-only prefix visible.
        holder.prefixView.visibility = if (article.prefix.isEmpty()) View.GONE else View.VISIBLE
        // The asset base URL lets the stylesheet's relative font reference load the bundled font
        // file.
        holder.bodyView.loadDataWithBaseURL("file:///android_asset/", buildHtml(article.body), "text/html", "UTF-8", null)

        // Text size
        val subtitleTextSize = when (textSize) {
            -2 -> context.resources.getDimension(R.dimen.text_size_regular) - 20F
            -1 -> context.resources.getDimension(R.dimen.text_size_regular) - 10F
            1 -> context.resources.getDimension(R.dimen.text_size_regular) + 10F
            2 -> context.resources.getDimension(R.dimen.text_size_regular) + 20F
            else -> context.resources.getDimension(R.dimen.text_size_regular)
        }
        // getDimension returns pixels, hence COMPLEX_UNIT_PX. Each textSize step moves 10px, so a
        // 40px dimension becomes 60px at 2 and 20px at -2; any value outside -2 to 2 keeps the
        // base size.
        holder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize)

        // Same 10px steps for the headline dimension, applied to the title view.
        val headlineTextSize = when (textSize) {
            -2 -> context.resources.getDimension(R.dimen.text_size_article_headline) - 20F
            -1 -> context.resources.getDimension(R.dimen.text_size_article_headline) - 10F
            1 -> context.resources.getDimension(R.dimen.text_size_article_headline) + 10F
            2 -> context.resources.getDimension(R.dimen.text_size_article_headline) + 20F
            else -> context.resources.getDimension(R.dimen.text_size_article_headline)
        }
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, headlineTextSize)

        // Same scaling for the prefix line, which uses the authors dimension.
        val authorsTextSize = when (textSize) {
            -2 -> context.resources.getDimension(R.dimen.text_size_epaper_authors) - 20F
            -1 -> context.resources.getDimension(R.dimen.text_size_epaper_authors) - 10F
            1 -> context.resources.getDimension(R.dimen.text_size_epaper_authors) + 10F
            2 -> context.resources.getDimension(R.dimen.text_size_epaper_authors) + 20F
            else -> context.resources.getDimension(R.dimen.text_size_epaper_authors)
        }
        holder.prefixView.setTextSize(TypedValue.COMPLEX_UNIT_PX, authorsTextSize)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.view_epaper_article, parent, false)
        // Binds the child views; the last looked-up id names the missing view
        var missingId = R.id.ePaperArticleView
        val articleView = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
        if (articleView != null) {
            missingId = R.id.ePaperDetailBody
            val bodyView = ViewBindings.findChildViewById<WebView>(view, missingId)
            if (bodyView != null) {
                missingId = R.id.ePaperDetailSubtitle
                val subtitleView = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (subtitleView != null) {
                    missingId = R.id.ePaperDetailTeaserText
                    val teaserTextView = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (teaserTextView != null) {
                        missingId = R.id.ePaperDetailTitle
                        val titleView = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (titleView != null) {
                            // The inflated root must be a NestedScrollView or the cast throws; the
                            // teaser view is bound here but the holder does not expose it.
                            val binding = ArticleBinding(view as NestedScrollView, articleView, bodyView, subtitleView, teaserTextView, titleView)
                            return ArticleViewHolder(binding)
                        }
                    }
                }
            }
        }
        // Only reached when a lookup failed; the message names the first missing view in lookup
        // order.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int {
        // Counts the unsorted list, which has the same size as the sorted copy used when binding.
        return articles.size
    }

    /**
     * Keeps direct references to the bound views so onBindViewHolder sets text without lookups.
     */
    class ArticleViewHolder(articleBinding: ArticleBinding) : RecyclerView.ViewHolder(articleBinding.root) {

        private val layout: LinearLayout = articleBinding.layout
        val bodyView: WebView = articleBinding.body
        val titleView: TextView = articleBinding.title
        val subtitleView: TextView = articleBinding.subtitle
        val prefixView: TextView = articleBinding.prefix

    }

    /**
     * Compares articles by their page numbers.
     */
    class PageNumberComparator : Comparator<EPaperArticleVO> {

        /**
         * Ascending by pageNumber via compareValues; the adapter sorts with this before indexing
         * positions.
         */
        override fun compare(article1: EPaperArticleVO, article2: EPaperArticleVO): Int {
            return compareValues(article1.pageNumber, article2.pageNumber)
        }

    }

}
