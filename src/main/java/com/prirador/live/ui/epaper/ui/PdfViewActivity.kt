/*
 * Shows a downloaded e-paper as a PDF with horizontal swiping, an optional grid of page
 * thumbnails, and a way to open its articles. onCreate binds the views by hand and decodes the
 * epaper item, passed as JSON in the intent. It then picks the fit policy from the orientation,
 * restores the last page from a persisted set of "id/page" entries, reads pages.json and
 * articles.json next to the PDF into pages and articlesById, and loads the PDF. Thumbnails are
 * created on demand, starting with page 0 the first time the overview is opened. onDestroy writes
 * initialPage back to the page cache, and onResume reports the publication date to analytics.
 */
package com.prirador.live.ui.epaper.ui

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
import androidx.viewbinding.ViewBindings
import app.bookmarks.ui.BackPressCallback
import com.github.evrirex.pdfviewer.PDFView
import com.github.evrirex.pdfviewer.util.FitPolicy
import com.google.gson.reflect.TypeToken
import com.prirador.live.R
import com.prirador.live.data.models.content.EPaperArticleVO
import com.prirador.live.data.models.content.EPaperItemVO
import com.prirador.live.data.models.content.EPaperPageVO
import com.prirador.live.util.extensions.applyEdgeToEdge
import com.prirador.live.util.helper.DialogHelper
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.data.local.PreferencesDataSource
import app.analytics.AnalyticsFacade
import app.epaper2.PageThumbTask
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import databinding.ActivityPdfViewBinding
import com.google.gson.Gson
import timber.log.Timber
import app.epaper2.PageOverviewItemView
import app.epaper2.PdfPageClickHandler
import java.io.File
import java.nio.charset.Charset
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import org.koin.android.ext.android.get

class PdfViewActivity : AppCompatActivity() {

    /**
     * Decoded from the "extra_epaper_item" extra in onCreate. When it is null, onCreate finishes
     * early, which is why onDestroy checks it before saving the page cache.
     */
    @JvmField var epaperItem: EPaperItemVO? = null

    /**
     * Set in onCreate to filesDir/epaper_<id>/<id>.pdf. addPageThumbnail dereferences it with !!,
     * so thumbnails can only be built after onCreate has assigned it.
     */
    var pdfFile: File? = null

    /**
     * Zero-based page the viewer opens on. It is restored from pageCache in onCreate and written
     * back in onDestroy.
     */
    @JvmField var initialPage = 0
    /**
     * Epoch seconds of midnight at the start of the publication date, in the device's default
     * zone. It is passed to analytics in onResume.
     */
    @JvmField var publicationEpochSecond = 0L
    /**
     * True only in landscape when the portrait_only resource is false. It then turns on page
     * snapping and page fling in the viewer.
     */
    var fitToHeight = false

    var pageIndex: Int? = null

    lateinit var binding: ActivityPdfViewBinding

    @JvmField var pages: ArrayList<EPaperPageVO> = arrayListOf()

    /**
     * Filled from articles.json, keyed by article id. openArticle starts the article screen only
     * for ids found here.
     */
    @JvmField val articlesById = mutableMapOf<String, EPaperArticleVO>()

    val handler = Handler(Looper.getMainLooper())

    /**
     * Holds entries of the form "<epaper id>/<page>". It is loaded from preferences in onCreate
     * and saved in onDestroy, with exactly one entry left for the current item.
     */
    var pageCache: MutableSet<String> = mutableSetOf()
    /**
     * Resolved through Koin's get on first access and then reused for both the load in onCreate
     * and the save in onDestroy.
     */
    val preferencesLazy: Lazy<PreferencesDataSource> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<PreferencesDataSource>()
    }

    /**
     * Publication date reformatted as yyyyMMdd in onCreate and passed to analytics together with
     * publicationEpochSecond.
     */
    @JvmField var dateKey: String = ""

    /**
     * FitPolicy.WIDTH by default; onCreate switches it to HEIGHT in landscape unless portrait_only
     * is set.
     */
    var fitMode = FitPolicy.WIDTH

    val backCallback = BackPressCallback(this, 2)


    /**
     * Builds one thumbnail for a zero-based page and appends it to the overview grid. Its width is
     * half the main viewer's current width. The thumbnail's PDFView is limited to that single page
     * with swipe and double tap off; once it has loaded, PageThumbTask runs with the view, this
     * activity and the page number.
     */
    fun addPageThumbnail(pageNumber: Int) {
        Timber.d("loadNextPageThumb $pageNumber")


        val pageThumb = PageOverviewItemView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                this@PdfViewActivity.binding.pdfView.width / 2,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        pageThumb.binding.ePaperPageOverviewThumb.fromFile(pdfFile!!)
            .enableSwipe(false)
            .enableDoubletap(false)
            .pages(pageNumber)
            .defaultPage(pageNumber)
            .enableAntialiasing(true)
            .enableAnnotationRendering(true)
            .onLoad { PageThumbTask(pageThumb, this, pageNumber).run() }
            .load()

        // The label is one-based, so page 0 is shown as 1.
        pageThumb.binding.ePaperPageOverviewPageNumber.text = resources.getString(R.string.epaper_page_number, pageNumber + 1)
        pageThumb.setBackgroundColor(UIHelper.getColorFromAttr(this, R.attr.dividerColor))
        pageThumb.setOnClickListener {
            // Posting queues the jump on the viewer's message queue instead of calling it directly
            // from the click.
            binding.pdfView.post {
                binding.pdfView.jumpTo(pageNumber)
            }
        }

        binding.pdfPageOverviewContainer.addView(pageThumb)
    }

    /**
     * Opens the article with the given id if it belongs to this epaper.
     */
    fun openArticle(articleId: String) {
        // Ids not present in articlesById are only logged; nothing is started.
        if (articlesById.containsKey(articleId)) {
            val intent = Intent(this, EPaperArticleActivity::class.java)
            intent.putExtra("ePaperArticleIdKey", articleId)
            // The item is serialized back to JSON under the same key this activity reads, so the
            // article screen receives the same epaper item.
            intent.putExtra("extra_epaper_item", Gson().toJson(epaperItem))
            startActivity(intent)
        } else {
            Timber.e("Could not find article for id $articleId")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and look up the required views
        val rootView = layoutInflater.inflate(R.layout.activity_pdf_view, null, false)
        val rootLayout = rootView as ConstraintLayout
        // missingId is advanced before each lookup. When a lookup returns null and the block
        // exits, it names the view that was not found, for the exception message below.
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
            // The toolbar must be present but is not passed into the binding.
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.pdfToolbar) ?: return@bind null
            missingId = R.id.pdfView
            val pdfView = ViewBindings.findChildViewById<PDFView>(rootView, R.id.pdfView) ?: return@bind null
            ActivityPdfViewBinding(
                rootLayout, pdfBackButton, pdfCurrentPageLabel, pdfDateLabel, pdfPageOverview,
                pdfPageOverviewButton, pdfPageOverviewContainer, pdfView
            )
        }
        if (boundViews == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        }
        binding = boundViews
        setContentView(binding.root)

        // Apply edge to edge
        binding.root.applyEdgeToEdge(this, applyTop = true)
        binding.pdfView.applyEdgeToEdge(this, applyBottom = true)
        binding.pdfPageOverview.applyEdgeToEdge(this, applyBottom = true)


        // Read epaper item
        epaperItem = Gson().fromJson(intent.extras!!.getString("extra_epaper_item"), TypeToken.get(EPaperItemVO::class.java))
        // Gson returns null for a null JSON string, which is the case handled here. A missing
        // extras bundle instead throws at the !! above.
        if(epaperItem == null) {
            Timber.e("No epaper id passed for pdf activity! Activity will be closed.")
            finish()
            return
        }

        // Copied into a mutable set so that entries can be read and later replaced without
        // touching the stored preference value.
        pageCache = preferencesLazy.value.epaperPageCache.toMutableSet()

        val portraitOnly = resources.getBoolean(R.bool.portrait_only)

        // Set current date and number-of-page label
        binding.pdfDateLabel.text = epaperItem!!.displayDate
        binding.pdfCurrentPageLabel.text = resources.getString(R.string.epaper_current_page_label, 1, epaperItem!!.pageCount)

        binding.pdfBackButton.setOnClickListener {
            finish()
        }

        binding.pdfPageOverviewButton.setOnClickListener {
            val pageOverview = binding.pdfPageOverview
            if (pageOverview.visibility == View.VISIBLE) {
                it.background = getDrawable(R.drawable.ic_outline_view_list_24)
                pageOverview.visibility = View.GONE
            } else {
                it.background = getDrawable(R.drawable.ic_baseline_view_list_24)
                // The tag records that the first thumbnail was already requested, so reopening the
                // overview does not add page 0 again.
                if (pageOverview.tag != "init") { pageOverview.tag = "init"; addPageThumbnail(0) }
                pageOverview.visibility = View.VISIBLE
            }
        }

        // Detect orientation
        val orientation = this.resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !portraitOnly) {
            fitMode = FitPolicy.HEIGHT
            fitToHeight = true
        }

        // Restore the last viewed page; cache entries have the form "id/page"
        pageCache.forEach {
            // The prefix includes the slash, so item id 4 does not match "42/7". For item 42, the
            // entry "42/7" gives initialPage 7. If several entries match, the last one iterated
            // wins.
            if (it.startsWith("${epaperItem!!.id}/", ignoreCase = false)) {
                initialPage = it.split("/")[1].toInt()
            }
        }

        val pdfFileString = "${applicationContext.filesDir}/epaper_${epaperItem!!.id}/${epaperItem!!.id}.pdf"
        pdfFile = File(pdfFileString)

        val pagesFileString = "${applicationContext.filesDir}/epaper_${epaperItem!!.id}/pages.json"
        val pagesFile = File(pagesFileString)
        val articlesFileString = "${applicationContext.filesDir}/epaper_${epaperItem!!.id}/articles.json"
        val articlesFile = File(articlesFileString)

        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()


        var pagesString:String? = null
        // pdfFile was assigned just above, so in practice this checks whether the file exists.
        if (pdfFile != null && pdfFile!!.exists()) {

            // Read pages from pages.json
            if (pagesFile.exists()) {
                pagesString = pagesFile.readText(Charset.defaultCharset())
            }
            var articlesString:String? = null
            if (articlesFile.exists()) {
                articlesString = articlesFile.readText(Charset.defaultCharset())
            }

            // Articles are parsed only when pages.json exists. Both parses share one try: if pages
            // fail, pages stays empty; if articles fail, pages is already set and articlesById may
            // be partly filled.
            if (pagesString != null) {
                try {
                    pages = arrayListOf(*moshi.adapter(Array<EPaperPageVO>::class.java).fromJson(pagesString)!!)
                    val articlesType = moshi.adapter(Array<EPaperArticleVO>::class.java)
                    if (articlesString != null) {
                        arrayListOf(*articlesType.fromJson(articlesString)!!).forEach {
                            articlesById.put(it.id, it)
                        }
                    }
                } catch (t:Throwable) {
                    t.printStackTrace()
                    Timber.e("Couldn't read files for epaper from disk: $t")
                }
            }

            // Swiping is horizontal, and snapping and fling are enabled only in fit-to-height
            // mode. Separate PdfPageClickHandler instances handle load and tap.
            binding.pdfView.fromFile(pdfFile!!)
                .defaultPage(initialPage)
                .swipeHorizontal(true)
                .enableAntialiasing(true)
                .enableAnnotationRendering(true)
                .pageSnap(fitToHeight)
                .enableDoubletap(true)
                .pageFling(fitToHeight)
                .backgroundColor(UIHelper.getColorFromAttr(this, R.attr.backgroundCardColor))
                .pageFitPolicy(fitMode)
                .onLoad(PdfPageClickHandler(this))
                .onTap(PdfPageClickHandler(this))
                .load()
        } else {
            Timber.e("Couldn't find pdf in unzipped folder.")
            // finish() does not return from onCreate, so the date parsing and back callback
            // registration below still run.
            DialogHelper(this, R.string.pdf_file_broken_title, R.string.pdf_file_broken_detail, R.string.dialog_OK, null).createAndShowDialog()
            finish()
        }

        // Start of the publication day and its date key
        val date = LocalDate.parse(epaperItem!!.publicationDate, DateTimeFormatter.ISO_DATE)
        publicationEpochSecond = date.atStartOfDay(ZoneId.systemDefault()).toInstant().epochSecond

        dateKey = LocalDate.parse(epaperItem!!.publicationDate, DateTimeFormatter.ISO_DATE).format(DateTimeFormatter.ofPattern("yyyyMMdd"))

        // Registered with this activity as lifecycle owner, so the dispatcher uses it only while
        // the activity is at least started.
        onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun onDestroy() {
        if (epaperItem != null) {
            // Drops every entry for this epaper, then adds the current page, keeping one entry per
            // id. LinkedHashSet keeps the other entries in their order; for example,
            // {"42/3","7/1"} with initialPage 5 becomes {"7/1","42/5"}.
            val freshPageCache = pageCache.filterNotTo(LinkedHashSet<String>()) { it.startsWith("${epaperItem!!.id}/", ignoreCase = false) }
            freshPageCache.add("${epaperItem!!.id}/$initialPage")

            preferencesLazy.value.epaperPageCache = freshPageCache
        }

        // Clears every pending callback and message on the main-thread handler before the activity
        // is torn down.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


    override fun onResume() {
        super.onResume()
        // Runs on each resume, so every return to the screen is reported again, using the values
        // set in onCreate.
        binding.pdfView.post { AnalyticsFacade.trackEPaperDate(this, dateKey, publicationEpochSecond) }
    }
}
