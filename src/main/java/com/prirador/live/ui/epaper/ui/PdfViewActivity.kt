package com.prirador.live.ui.epaper.ui

import app.util.i
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.f
import androidx.viewbinding.ViewBindings
import app.bookmarks.ui.BackPressCallback
import com.github.evrirex.pdfviewer.PDFView
import com.google.android.gms.internal.ads.ek_2
import com.google.android.gms.internal.ads.wb_2
import com.google.gson.reflect.TypeToken
import com.prirador.live.R
import com.prirador.live.data.models.content.EPaperArticleVO
import com.prirador.live.data.models.content.EPaperItemVO
import com.prirador.live.data.models.content.EPaperPageVO
import com.prirador.live.util.extensions.applyEdgeToEdge
import com.prirador.live.util.helper.DialogHelper
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.data.local.PreferencesDataSource
import d2.a_2
import app.epaper2.PageOverviewItemView
import app.epaper2.PdfPageClickHandler
import java.io.File
import java.nio.charset.Charset
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import app.adapters.k0
import org.koin.android.ext.android.get

class PdfViewActivity : AppCompatActivity() {

    var epaperItem: EPaperItemVO? = null

    var pdfFile: File? = null

    var initialPage = 0
    var publicationEpochSecond = 0L
    var fitToHeight = false

    var pageIndex: Int? = null

    lateinit var binding: ek_2

    var pages: ArrayList<EPaperPageVO> = arrayListOf()

    val articlesById = mutableMapOf<String, EPaperArticleVO>()

    val handler = Handler(Looper.getMainLooper())

    var pageCache: MutableSet<String> = mutableSetOf()
    /**
     * Resolved from Koin on first access. SYNCHRONIZED makes sure only one thread runs the lookup.
     */
    val preferencesLazy: Lazy<PreferencesDataSource> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<PreferencesDataSource>()
    }

    var dateKey: String = ""

    var fitMode = a_2.WIDTH

    val backCallback = BackPressCallback(this, 2)


    fun addPageThumbnail(pageNumber: Int) {
        wn.e.a.d("loadNextPageThumb $pageNumber")


        val pageThumb = PageOverviewItemView(this).apply {
            // Each thumbnail is half as wide as the PDF view. The width is read when the thumbnail
            // is created.
            layoutParams = ViewGroup.LayoutParams(
                (this@PdfViewActivity.binding.m as PDFView).width / 2,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        val previewSource = af.a_2(6, false)
        previewSource.e_3 = pdfFile
        val previewConfigurator = x1.e(pageThumb.binding.pdfPagePreview, previewSource)
        previewConfigurator.e = false
        previewConfigurator.f = false
        previewConfigurator.o = intArrayOf(pageNumber)
        previewConfigurator.b = pageNumber
        previewConfigurator.p = true
        previewConfigurator.n = true
        previewConfigurator.k = f(this, pageThumb, pageNumber, 2)
        previewConfigurator.a()

        // pageNumber is zero-based and the label is one-based, so page 0 shows as 1.
        pageThumb.binding.pageNumber.text = resources.getString(R.string.epaper_page_number, pageNumber + 1)
        pageThumb.setBackgroundColor(UIHelper.getColorFromAttr(this, R.attr.dividerColor))
        // The jump is posted to the PDF view's queue instead of being run inside the click.
        pageThumb.binding.pageTextContainer.setOnClickListener {
            (binding.m as PDFView).post {
                (binding.m as PDFView).jumpTo(pageNumber)
            }
        }

        (binding.e as GridLayout).addView(pageThumb)
    }

    /**
     * Opens the article with the given id if it belongs to this epaper.
     */
    fun openArticle(articleId: String) {
        // Only ids loaded from articles.json can be opened. Any other id is logged and ignored.
        if (articlesById.containsKey(articleId)) {
            val intent = Intent(this, EPaperArticleActivity::class.java)
            intent.putExtra("ePaperArticleIdKey", articleId)
            intent.putExtra("extra_epaper_item", h7.e().g(epaperItem))
            startActivity(intent)
        } else {
            wn.e.a.e("Could not find article for id $articleId")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and look up the required views
        val rootView = layoutInflater.inflate(R.layout.activity_pdf_view, null, false)
        val rootLayout = rootView as ConstraintLayout
        // missingId is set before each lookup, so the exception below names the first view that
        // was not found.
        var missingId = R.id.pdfBackButton
        val boundViews = run bind@{
            val pdfBackButton = ViewBindings.findChildViewById<ImageView>(rootView, R.id.pdfBackButton)
                ?: return@bind null
            missingId = R.id.pdfCurrentPageLabel
            val pdfCurrentPageLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.pdfCurrentPageLabel)
                ?: return@bind null
            missingId = R.id.pdfDateLabel
            val pdfDateLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.pdfDateLabel)
                ?: return@bind null
            missingId = R.id.pdfPageOverview
            val pdfPageOverview = ViewBindings.findChildViewById<ScrollView>(rootView, R.id.pdfPageOverview)
                ?: return@bind null
            missingId = R.id.pdfPageOverviewButton
            val pdfPageOverviewButton = ViewBindings.findChildViewById<ImageView>(rootView, R.id.pdfPageOverviewButton)
                ?: return@bind null
            missingId = R.id.pdfPageOverviewContainer
            val pdfPageOverviewContainer =
                ViewBindings.findChildViewById<GridLayout>(rootView, R.id.pdfPageOverviewContainer)
                    ?: return@bind null
            missingId = R.id.pdfToolbar
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.pdfToolbar) ?: return@bind null
            missingId = R.id.pdfView
            val pdfView = ViewBindings.findChildViewById<PDFView>(rootView, R.id.pdfView) ?: return@bind null
            ek_2(
                rootLayout, rootLayout, pdfBackButton, pdfCurrentPageLabel, pdfDateLabel, pdfPageOverview,
                pdfPageOverviewButton, pdfPageOverviewContainer, pdfView, 7
            )
        }
        if (boundViews == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        }
        binding = boundViews
        setContentView(binding.f as ConstraintLayout)

        // Apply edge to edge
        (binding.f as ConstraintLayout).applyEdgeToEdge(this, fitTopInset = true)
        (binding.m as PDFView).applyEdgeToEdge(this, fitBottomInset = true)
        (binding.k_2 as ScrollView).applyEdgeToEdge(this, fitBottomInset = true)


        // Read epaper item
        epaperItem = h7.e().b(intent.extras!!.getString("extra_epaper_item"), TypeToken.get(EPaperItemVO::class.java))
        // Without an item there are no file paths to build, so the activity closes at once.
        if(epaperItem == null) {
            wn.e.a.e("No epaper id passed for pdf activity! Activity will be closed.")
            finish()
            return
        }

        // A mutable copy, so changes reach preferences only when onDestroy writes the set back.
        pageCache = preferencesLazy.value.epaperPageCache.toMutableSet()

        val portraitOnly = resources.getBoolean(R.bool.portrait_only)

        // Set current date and number-of-page label
        (binding.j_2 as TextView).text = epaperItem!!.displayDate
        (binding.i_2 as TextView).text = resources.getString(R.string.epaper_current_page_label, 1, epaperItem!!.pageCount)

        (binding.h as ImageView).setOnClickListener {
            finish()
        }

        (binding.l as ImageView).setOnClickListener {
            val pageOverview = binding.k_2 as ScrollView
            // Toggles the overview and swaps the button icon to the outline or filled variant to
            // match.
            if (pageOverview.visibility == View.VISIBLE) {
                it.background = getDrawable(R.drawable.ic_outline_view_list_24)
                pageOverview.visibility = View.GONE
            } else {
                it.background = getDrawable(R.drawable.ic_baseline_view_list_24)
                pageOverview.visibility = View.VISIBLE
            }
        }

        // Detect orientation
        val orientation = this.resources.configuration.orientation
        // Landscape switches to fit-to-height unless the device is marked portrait-only.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !portraitOnly) {
            fitMode = a_2.HEIGHT
            fitToHeight = true
        }

        // Restore the last viewed page; cache entries have the form "id/page"
        pageCache.forEach {
            // Entries have the form "id/page", so "42/7" for item 42 gives initialPage 7. An entry
            // without "/" or with a non-numeric page throws here, and nothing catches it.
            if (it.startsWith(epaperItem!!.id.toString(), ignoreCase = false)) {
                initialPage = it.split("/")[1].toInt()
            }
        }

        // All epaper files live under filesDir/epaper_<id>/, so pdf, pages and articles belong to
        // the same item.
        val pdfFileString = "${applicationContext.filesDir}/epaper_${epaperItem!!.id}/${epaperItem!!.id}.pdf"
        pdfFile = File(pdfFileString)

        val pagesFileString = "${applicationContext.filesDir}/epaper_${epaperItem!!.id}/pages.json"
        val pagesFile = File(pagesFileString)
        val articlesFileString = "${applicationContext.filesDir}/epaper_${epaperItem!!.id}/articles.json"
        val articlesFile = File(articlesFileString)

        val moshiBuilder = wb_2(2)
        moshiBuilder.b(i(8))
        val moshi = k0(moshiBuilder)


        var pagesString:String? = null
        if (pdfFile != null && pdfFile!!.exists()) {

            // Read pages from pages.json
            if (pagesFile.exists()) {
                pagesString = pagesFile.readText(Charset.defaultCharset())
            }
            var articlesString:String? = null
            if (articlesFile.exists()) {
                articlesString = articlesFile.readText(Charset.defaultCharset())
            }

            // articles.json is read only when pages.json exists. pages is assigned before articles
            // are parsed, so a failure in articles keeps the pages and leaves articlesById partly
            // filled.
            if (pagesString != null) {
                try {
                    // The !! throws on a JSON null, and the catch below handles it like any parse
                    // error.
                    pages = arrayListOf(*moshi.a(Array<EPaperPageVO>::class.java).a(pagesString)!!)
                    val articlesType = moshi.a(Array<EPaperArticleVO>::class.java)
                    if (articlesString != null) {
                        arrayListOf(*articlesType.a(articlesString)!!).forEach {
                            articlesById.put(it.id, it)
                        }
                    }
                } catch (t:Throwable) {
                    t.printStackTrace()
                    wn.e.a.e("Couldn't read files for epaper from disk: $t")
                }
            }

            val pdfSource = af.a_2(6, false)
            pdfSource.e_3 = pdfFile
            val configurator = x1.e(binding.m as PDFView, pdfSource)
            configurator.b = initialPage
            configurator.q = true
            configurator.p = true
            configurator.n = true
            configurator.d = fitToHeight
            configurator.g = true
            configurator.h = fitToHeight
            configurator.a = UIHelper.getColorFromAttr(this, R.attr.backgroundCardColor)
            configurator.m = fitMode
            configurator.l = PdfPageClickHandler(this)
            configurator.k = PdfPageClickHandler(this)
            configurator.j = PdfPageClickHandler(this)
            configurator.a()
        } else {
            wn.e.a.e("Couldn't find pdf in unzipped folder.")
            DialogHelper(this, R.string.pdf_file_broken_title, R.string.pdf_file_broken_detail, R.string.dialog_OK, null).createAndShowDialog()
            // finish() does not return, so the date setup and back callback below still run on
            // this path.
            finish()
        }

        // Start of the publication day and its date key
        val date = LocalDate.parse(epaperItem!!.publicationDate, DateTimeFormatter.ISO_DATE)
        // Midnight at the start of the publication day in the device's time zone, as epoch
        // seconds.
        publicationEpochSecond = date.atStartOfDay(ZoneId.systemDefault()).toInstant().epochSecond

        // The same ISO date with the dashes dropped, as eight digits.
        dateKey = LocalDate.parse(epaperItem!!.publicationDate, DateTimeFormatter.ISO_DATE).format(DateTimeFormatter.ofPattern("yyyyMMdd"))

        onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun onDestroy() {
        // epaperItem is null only when onCreate ended early, so nothing is saved for an activity
        // that never showed a PDF.
        if (epaperItem != null) {
            // Drops every entry for this item and appends one with the current initialPage, so
            // {"42/3","17/0"} for item 42 becomes {"17/0","42/<initialPage>"}. LinkedHashSet keeps
            // the other entries in their order.
            val freshPageCache = pageCache.filterNotTo(LinkedHashSet<String>()) { it.startsWith(epaperItem!!.id.toString(), ignoreCase = false) }
            freshPageCache.add("${epaperItem!!.id}/$initialPage")

            preferencesLazy.value.epaperPageCache = freshPageCache
        }

        // Clears every pending callback on the main-looper handler so none runs after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


    override fun onResume() {
        super.onResume()
        (binding.m as PDFView).post(com.onesignal.internal.a_2(this, 8))
    }
}
