/*
 * Robolectric tests of the e-paper download path: EPaperZipCallback given a 401 response, and
 * ContentRepository.unzipEPaperAndSaveToDisk given a zip built in memory. Koin is started with one
 * module binding the application as Context and is stopped after each test. awaitResult turns the
 * asynchronous EPaperCallback into a string by pumping the main looper until a callback fires or
 * ten seconds pass.
 */
package app.repository

import android.app.Application
import android.content.Context
import com.prirador.live.data.models.content.EPaperItemVO
import app.mynews.network.MyNewsApi
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertNull
import retrofit2.Response
import retrofit2.Retrofit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** A downloaded issue zip is unzipped into files/epaper_<id>, its item cached, and success reported. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EPaperUnzipTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        startKoin { modules(module { single<Context> { app } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * The 42 given here recurs as the id in the download call, the cache lookups and the epaper_42
     * directory.
     */
    private val item = EPaperItemVO(12, 42, "2026-12-16", "1", "16.12.2026", 1, "")

    private fun awaitResult(repository: ContentRepository, start: (ContentRepository.EPaperCallback) -> Unit): String {
        // Each callback overwrites result with its own word, so if several fire during one looper
        // idle, the last one is returned.
        var result = ""
        start(object : ContentRepository.EPaperCallback {
            override fun onSuccess() { result = "success" }
            override fun onError() { result = "error" }
            override fun onComplete() { result = "complete" }
        })
        val deadline = System.currentTimeMillis() + 10_000
        // Idling the main looper runs posted callbacks, and the sleep pauses between polls; after
        // ten seconds an empty string comes back, which fails the assertions instead of hanging
        // the test.
        while (result.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return result
    }

    @Test
    fun unauthorizedDownloadReportsOnCompleteAndCachesNothing() {
        val repository = ContentRepository()
        val call = Retrofit.Builder().baseUrl("http://localhost/").build().create(MyNewsApi::class.java).downloadEpaper("42")
        // A 401 response with an empty body goes straight to the callback; only onComplete is
        // expected, and nothing is cached under 42.
        val result = awaitResult(repository) { callback ->
            EPaperZipCallback(callback, repository, item).onResponse(call, Response.error(401, "".toResponseBody()))
        }
        assertEquals("complete", result)
        assertNull(repository.readCachedEPaperItem("42"))
    }

    @Test
    fun downloadedIssueIsUnzippedCachedAndReportedAsSuccess() {
        // Builds one entry, page1.pdf, whose content is the text pdf.
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { it.putNextEntry(ZipEntry("page1.pdf")); it.write("pdf".toByteArray()); it.closeEntry() }
        }.toByteArray()
        val repository = ContentRepository()
        val result = awaitResult(repository) { callback -> repository.unzipEPaperAndSaveToDisk(item, callback, zip.toResponseBody()) }
        assertEquals("success", result)
        // The entry is expected under the app's files directory in epaper_42, named after the
        // item.
        assertEquals("pdf", File(app.filesDir, "epaper_42/page1.pdf").readText())
        assertEquals(item, repository.readCachedEPaperItem("42"))
    }
}
