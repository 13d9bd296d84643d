/*
 * Shows a PDF fetched over the network. onCreate reads the URL from the intent extras and starts a
 * coroutine on a main-thread scope. That coroutine switches to the IO dispatcher to open a
 * connection carrying an Authorization header from preferences. It then switches back to the main
 * thread to hand the open stream to the PDF view, which becomes visible once loading finishes. The
 * scope is cancelled in onDestroy, and a view model state flow is collected separately to close
 * the screen on back clicks.
 */
package com.prirador.live.ui._common

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import ui.base.BaseActivityLegacy
import com.github.evrirex.pdfviewer.util.FitPolicy
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.util.extensions.applyEdgeToEdge
import com.prirador.shared.data.local.PreferencesDataSource
import databinding.ActivityPdfStreamBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.launchOnLifecycle
import org.koin.android.ext.android.inject
import timber.log.Timber
import app.toolbar.ToolbarConfig
import java.io.InputStream
import java.net.URL
import java.net.URLConnection

class PdfStreamActivity : BaseActivityLegacy() {

    /**
     * Supplies the Authorization header value for the PDF request.
     */
    private val preferences: PreferencesDataSource by inject()

    lateinit var binding: ActivityPdfStreamBinding

    /**
     * Runs on the main dispatcher, and its coroutines end when onDestroy cancels it.
     */
    private val pdfScope = MainScope()

    override fun getSettingsConfig(): SettingsConfigVO? = null

    override fun getContentBinding(): ToolbarConfig? {
        return ToolbarConfig(
            binding.toolbar,
            false,
            false,
            false,
            null,
            true,
            false,
            "PDF",
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPdfStreamBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.root.applyEdgeToEdge(this, true)
        binding.pdfView.applyEdgeToEdge(this, applyTop = true)

        binding.toolbar.binding.backButton.setOnClickListener { finish() }

        // Throws if the activity was started without extras; a missing URL string yields null here
        // instead.
        val extras = intent.extras!!

        val pdfURL = extras.getString(EXTRA_PDF_URL)

        pdfScope.launch { loadPdfCoroutine(pdfURL) }

        // Finishes the activity when the view model reports a back click, resetting the state
        // first.
        launchOnLifecycle {
            viewModel.state.collect {
                if (it.onBackClicked) {
                    viewModel.reset()
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        pdfScope.cancel()
        super.onDestroy()
    }

    private suspend fun loadPdfCoroutine(url: String?) {
        withContext(Dispatchers.IO) { fetchPdfStreamCoroutine(url) }
    }

    /**
     * Any failure, including a null or malformed URL or a failed connection, is only logged and
     * nothing is rendered.
     */
    private suspend fun fetchPdfStreamCoroutine(url: String?) {
        try {
            val stream: URL = URL(url)
            val httpsConn: URLConnection = stream.openConnection()
            httpsConn.setRequestProperty("Authorization", preferences.getWebBasicAuth())
            val inputStream = httpsConn.getInputStream()
            // The open stream is passed on and read on the main thread by the PDF view.
            openPdfStreamCoroutine(inputStream)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private suspend fun openPdfStreamCoroutine(inputStream: InputStream?) {
        withContext(Dispatchers.Main) { renderPdfCoroutine(inputStream) }
    }

    /**
     * Configures vertical scrolling with pages fitted to the view width, starting at the first
     * page.
     */
    private fun renderPdfCoroutine(inputStream: InputStream?) {
        binding.pdfView.fromStream(inputStream)
            .defaultPage(0)
            .enableSwipe(true)
            .enableDoubletap(true)
            .enableAntialiasing(true)
            .swipeHorizontal(false)
            .enableAnnotationRendering(true)
            .pageSnap(false)
            .pageFling(false)
            .pageFitPolicy(FitPolicy.WIDTH)
            .onLoad { setZoomAndShow() }
            .onTap { ignoreTouch(it) }
            .load()
    }

    /**
     * Runs from onLoad, so the view is revealed only after the document has loaded.
     */
    private fun setZoomAndShow() {
        binding.pdfView.setMaxZoom(10f)
        binding.pdfView.visibility = View.VISIBLE
    }

    /**
     * Leaves tap events unhandled.
     */
    private fun ignoreTouch(event: MotionEvent): Boolean = false

    /**
     * Holds the intent extra key that callers use to pass the PDF URL.
     */
    companion object AppBarActions {
        const val EXTRA_PDF_URL = "extra_pdf_url"
    }
}
