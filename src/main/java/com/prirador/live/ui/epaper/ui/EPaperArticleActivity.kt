/*
 * Shows the articles of one downloaded e-paper issue as swipeable pages and lets the reader step
 * the article text size. onCreate decodes the issue from a JSON intent extra and derives the dates
 * sent with page analytics. It then reads articles.json from the issue's folder into articlesById
 * and the adapter, and jumps the pager to the article whose id was passed in. The page callback
 * and scrollToArticle both sort articles by pageNumber, so a pager index means the same article in
 * both. The text size is held by the adapter, saved to preferences on every change, and kept
 * within -2..2, with the button at the reached limit greyed out.
 */
package com.prirador.live.ui.epaper.ui

import app.analytics.AnalyticsFacade
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prirador.live.R
import com.prirador.live.data.models.content.EPaperArticleVO
import com.prirador.live.data.models.content.EPaperItemVO
import com.prirador.live.util.extensions.applyEdgeToEdge
import com.prirador.live.util.helper.DialogHelper
import com.prirador.shared.data.local.PreferencesDataSource
import com.squareup.moshi.Moshi
import databinding.ActivityEpaperArticleBinding
import app.epaper.ui.EPaperArticleAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import logging.AppLog
import org.koin.android.ext.android.get
import com.github.evrirex.pdfviewer.util.FitPolicy
import java.io.File
import java.nio.charset.Charset
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@Suppress("TooManyFunctions")
class EPaperArticleActivity : AppCompatActivity() {

    /**
     * Resolved through Koin on first use, which is the adapter construction in onCreate.
     */
    private val preferences by lazy { get<PreferencesDataSource>() }
    lateinit var binding: ActivityEpaperArticleBinding
    lateinit var adapter: EPaperArticleAdapter
    lateinit var ePaperItem: EPaperItemVO
    private var zoomMode = FitPolicy.WIDTH
    private var landscapeMode = false
    /**
     * Filled once from articles.json; if two articles share an id, the later one wins. Used only
     * to find the starting article.
     */
    private var articlesById: MutableMap<String, EPaperArticleVO> = mutableMapOf()
    /**
     * Eight-digit yyyyMMdd form of the publication date, sent with every page event.
     */
    private var formattedDate: String = ""
    /**
     * Seconds at midnight of the publication date in the device's time zone, so the same issue
     * yields different values in different zones.
     */
    private var publicationEpochSecond: Long = 0L

    /**
     * Re-sorts the adapter's articles on every selection so the position indexes the same
     * pageNumber order that scrollToArticle uses.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val sortedArticles = adapter.articles.sortedBy { it.pageNumber }

            if (position >= 0 && position < sortedArticles.size) {
                val article = sortedArticles[position]
                // The page is sent zero-based, so an article with pageNumber 1 is reported as page
                // 0.
                AnalyticsFacade.instance.trackEPaperPage(
                    this@EPaperArticleActivity,
                    article.id,
                    article.pageNumber.minus(1),
                    ePaperItem.pageCount,
                    publicationEpochSecond,
                    formattedDate
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEpaperArticleBinding.inflate(layoutInflater)

        /* Set the Content-View */
        setContentView(binding.root)
        binding.root.applyEdgeToEdge(this, true, true)

        adapter = EPaperArticleAdapter(this, preferences)
        binding.ePaperArticlePager.adapter = adapter
        // The callback is removed again in onDestroy.
        binding.ePaperArticlePager.registerOnPageChangeCallback(pageChangeCallback)

        val extras = intent.extras
        if (extras != null) {
            ePaperItem = Gson().fromJson(
                extras.getString("extra_epaper_item"),
                TypeToken.get(EPaperItemVO::class.java)
            )

            // ISO_DATE parsing feeds both derived values below.
            val localDate = LocalDate.parse(ePaperItem.publicationDate, DateTimeFormatter.ISO_DATE)
            publicationEpochSecond = localDate
                .atStartOfDay(ZoneId.systemDefault())
                .toInstant()
                .epochSecond
            formattedDate = localDate.format(DateTimeFormatter.ofPattern("yyyyMMdd"))
            binding.pdfDateLabel.text = ePaperItem.displayDate

            bindClickListeners()

            // Landscape only switches to height fitting when the resources do not force portrait.
            val isPortraitOnly = resources.getBoolean(R.bool.portrait_only)
            if (resources.configuration.orientation ==
                Configuration.ORIENTATION_LANDSCAPE && !isPortraitOnly
            ) {
                zoomMode = FitPolicy.HEIGHT
                landscapeMode = true
            }

            // Must run before scrollToArticle, which looks the id up in articlesById filled here.
            loadEPaperFiles(ePaperItem)

            // Without an article id there is nothing to open, so the activity closes.
            extras.getString("ePaperArticleIdKey")?.let {
                scrollToArticle(it)
            } ?: run {
                AppLog.logger.e("No article id passed for pdf article activity! Activity will be closed.")
                finish()
            }
        }
    }

    override fun onDestroy() {
        binding.ePaperArticlePager.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    private fun loadEPaperFiles(ePaperItem: EPaperItemVO) {
        // Get References to the unzipped files
        val fileDir = applicationContext.filesDir
        // All three files sit together in filesDir/epaper_<id>/.
        val pdfPath = "$fileDir/epaper_${ePaperItem.id}/${ePaperItem.id}.pdf"
        val zipPath = "$fileDir/epaper_${ePaperItem.id}/pages.json"
        val articlesPath = "$fileDir/epaper_${ePaperItem.id}/articles.json"

        val pdfFile = File(pdfPath)
        val zipFile = File(zipPath)
        val articlesFile = File(articlesPath)

        // Initialize Moshi
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

        // Check if the pdf file exists
        if (!pdfFile.exists()) {
            AppLog.logger.e("Couldn't find pdf in unzipped folder.")
            DialogHelper(
                this,
                R.string.pdf_file_broken_title,
                R.string.pdf_file_broken_detail,
                R.string.dialog_OK,
                null
            ).createAndShowDialog()
            finish()
            return
        }

        // Read the json data from the filesystem
        val pugIncediZip = zipFile.takeIf { it.exists() }?.readText(Charset.defaultCharset())
        val articlesJson = articlesFile.takeIf { it.exists() }?.readText(Charset.defaultCharset())

        try {
            // Articles are parsed only when pages.json exists too; its content is only checked for
            // null here.
            if (pugIncediZip != null) {
                val jsonAdapter = moshi.adapter(Array<EPaperArticleVO>::class.java)
                if (articlesJson != null) {
                    // A JSON null literal makes !! throw, which the catch below absorbs, leaving
                    // the adapter empty.
                    val articlesList: List<EPaperArticleVO> = jsonAdapter.fromJson(articlesJson)!!.toList()

                    articlesList.forEach {
                        articlesById[it.id] = it
                    }

                    // Adapt the textsize button style to correspond to the current zoom level
                    if (adapter.textSize == -MAX_ZOOM_LEVEL) {
                        binding.pdfZoomOutButton.setTextColor(ContextCompat.getColor(this, R.color.shade))
                    } else if (adapter.textSize == MAX_ZOOM_LEVEL) {
                        binding.pdfZoomInButton.setTextColor(ContextCompat.getColor(this, R.color.shade))
                    }

                    adapter.articles = articlesList
                }
            }
        } catch (se: Throwable) {
            se.printStackTrace()
            AppLog.logger.e("Couldn't read files for epaper from disk: $se")
        }
    }

    /**
     * An id not present in articlesById closes the activity, since there is no page to show.
     */
    private fun scrollToArticle(id: String) {
        articlesById[id]?.let {
            // Same pageNumber ordering as the page callback, so the index found here is the pager
            // position of that article.
            val sortedArticles = articlesById.values.sortedBy { a -> a.pageNumber }
            // Get index of current article by comparing ids to determine which view to display
            val sortedIndex = sortedArticles.indexOfFirst { a -> a.id == id }
            if (sortedIndex >= 0) {
                // false jumps straight to the page without a scroll animation.
                binding.ePaperArticlePager.setCurrentItem(sortedIndex, false)
            } else {
                AppLog.logger.e("could not find article with id $id in sorted list")
            }
        } ?: run {
            AppLog.logger.e("dould not find article for id $id")
            finish()
        }
    }

    /**
     * Each button passes itself along, but the handlers act only on the binding.
     */
    private fun bindClickListeners() = with(binding) {
        pdfBackButton.setOnClickListener {
            closeActivity(pdfBackButton)
        }
        pdfZoomInButton.setOnClickListener {
            increaseTextSize(pdfZoomInButton)
        }
        pdfZoomOutButton.setOnClickListener {
            decreaseTextSize(pdfZoomOutButton)
        }
    }

    // When pressing back button
    private fun closeActivity(view: View) {
        finish()
    }

    /**
     * Zoom-out is re-enabled first, because any increase leaves room to go down. Going from 1 to 2
     * saves 2, colours zoom-in orange, then greys it because the maximum is reached.
     */
    private fun increaseTextSize(view: View) {
        binding.pdfZoomOutButton.setTextColor(ContextCompat.getColor(this, R.color.hb_orange))
        if (adapter.textSize < 2) {
            adapter.textSize += 1
            // Save current zoom to preferences
            preferences.epaperTextSize = adapter.textSize
            binding.pdfZoomInButton.setTextColor(ContextCompat.getColor(this, R.color.hb_orange))
        }
        if (adapter.textSize == EPaperArticleActivity.MAX_ZOOM_LEVEL) {
            binding.pdfZoomInButton.setTextColor(ContextCompat.getColor(this, R.color.shade))
        }
    }

    /**
     * Mirrors increaseTextSize: going from -1 to -2 saves -2 and then greys zoom-out at the lower
     * bound.
     */
    private fun decreaseTextSize(view: View) {
        binding.pdfZoomInButton.setTextColor(ContextCompat.getColor(this, R.color.hb_orange))
        if (adapter.textSize > -2) {
            adapter.textSize -= 1
            // Save current zoom to preferences
            preferences.epaperTextSize = adapter.textSize
            binding.pdfZoomOutButton.setTextColor(ContextCompat.getColor(this, R.color.hb_orange))
        }
        if (adapter.textSize == -EPaperArticleActivity.MAX_ZOOM_LEVEL) {
            binding.pdfZoomOutButton.setTextColor(ContextCompat.getColor(this, R.color.shade))
        }
    }

    companion object {
        /**
         * Used as +2 and -2 for the text size bounds.
         */
        private const val MAX_ZOOM_LEVEL: Int = 2
    }
}
