/*
 * Runs one of five coroutine tasks chosen by the kind number, casting the four untyped constructor
 * arguments to the types that task needs. Kind 0 sets or clears a topic-search error. Kind 1 syncs
 * followed topics when both the page and the topic list have changed. Kind 2 triggers a topic
 * load, and kind 3 unzips a downloaded e-paper archive into app storage. Any other kind reads a
 * file's size over HTTP and shows it on a view. A mismatched argument fails at its cast or later,
 * where it is used.
 */
package mynews.ui

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.prirador.live.R
import com.prirador.live.data.models.content.EPaperItemVO
import com.prirador.live.data.models.content.SubscribeTopicVO
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.net.URL
import java.text.DecimalFormat
import java.util.Locale
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import app.tellara.EPaperDownload
import app.capping.ResultCallback
import ui.detail.DownloadSizeUpdater
import app.article.detail.DownloadSizeView
import app.topic2.LoadState
import app.topic2.MyNewsViewModel
import app.topic2.TopicScreenState
import app.topic2.TopicsViewModel
import app.topic2.TopicsScreenState
import app.ui.common.AppLogger

/**
 * Tür numarasına (kind) göre ilgili coroutine görevini çalıştırır.
 */
class MyNewsTaskLambda(
    private val kind: Int,
    private val subject: Any?,
    private val host: Any?,
    private val item: Any?,
    private val extra: Any?
) {
    @OptIn(DelicateCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val error = extra as MutableState<String?>
                val query = item as MutableState<String>
                // A query of three or more characters with no search results sets the error text;
                // with results, the error is cleared. Shorter queries leave the error as it was.
                if (query.value.length >= 3) {
                    val searchedTopics = (subject as TopicScreenState).searchedTopicsByWord
                    if (searchedTopics == null || searchedTopics.isEmpty()) {
                        error.value =
                            (host as Context).getString(R.string.my_news_topics_search_error)
                        return
                    }
                }
                if (query.value.length >= 3) {
                    error.value = null
                }
            }

            1 -> {
                val viewModel = subject as MyNewsViewModel
                val context = host as Context
                val currentPage = (item as PagerState).currentPage
                val topics = extra as List<SubscribeTopicVO>
                // lastPage and lastSyncedTopics live on the view model, so this comparison spans
                // calls; lastPage is updated on every call, even when no sync follows.
                val pageChanged = currentPage != viewModel.lastPage
                val topicIds = topics.map { it.topicId }
                val syncedTopicIds = viewModel.lastSyncedTopics.map { it.topicId }
                // Topic ids are compared in order, so a reordered list counts as changed; for
                // example, ids [4,7] against synced [4,7] are unchanged and skip the sync.
                val unchanged = topicIds == syncedTopicIds
                viewModel.lastPage = currentPage
                // Sayfa değiştiyse ve konular değiştiyse senkronize et
                if (pageChanged && !unchanged) {
                    viewModel.syncTopics(context)
                    viewModel.lastSyncedTopics = topics.map { it.copy() }
                }
            }

            2 -> {
                val topicsState = item as TopicsScreenState
                // && binds tighter than ||, so this loads when the flag is true and the state is
                // IDLE, or whenever loadCount is 1, whatever the flag.
                if ((subject as State<Boolean>).value && topicsState.loadState == LoadState.IDLE || topicsState.loadCount == 1) {
                    (extra as TopicsViewModel).loadTopics(host as Context, false)
                }
            }

            3 -> {
                val callback = extra as ResultCallback
                val ePaper = item as EPaperItemVO
                val download = host as EPaperDownload
                try {
                    // The whole response body is read into memory before unzipping.
                    val bytes = (subject as ResponseBody).bytes()
                    ZipInputStream(ByteArrayInputStream(bytes)).use { zipStream ->
                        var entry = zipStream.nextEntry
                        while (entry != null) {
                            // Every entry goes under filesDir/epaper_<id>; the directory is
                            // created for the first entry and already exists for later ones.
                            val targetDir = File(download.context.filesDir.toString() + "/epaper_" + ePaper.id)
                            if (!targetDir.exists()) {
                                targetDir.mkdirs()
                            }
                            val targetPath = targetDir.toString() + "/" + entry.name
                            // Hedef klasörün dışına çıkan girdileri atla
                            if (File(targetPath).canonicalPath.startsWith(targetDir.canonicalPath + File.separator)) {
                                if (entry.isDirectory) File(targetPath).mkdirs() else File(targetPath).parentFile?.mkdirs()
                                if (!entry.isDirectory) FileOutputStream(targetPath).use { output ->
                                    val buffer = ByteArray(4096)
                                    // Reads on the zip stream return only the current entry's
                                    // bytes and return -1 at the end of that entry.
                                    var read = zipStream.read(buffer)
                                    while (read != -1) {
                                        output.write(buffer, 0, read)
                                        read = zipStream.read(buffer)
                                    }
                                }
                            }
                            zipStream.closeEntry()
                            entry = zipStream.nextEntry
                        }
                    }
                    // Reached only when every entry was handled without an exception; any failure
                    // skips marking and reports onFailure instead.
                    download.markDownloaded(ePaper)
                    // The callbacks are launched on GlobalScope, not on the scope passed to
                    // invoke.
                    GlobalScope.launch { callback.onSuccess() }
                } catch (e: Exception) {
                    AppLogger.e("Can't unzip epaper zip file: $e")
                    GlobalScope.launch { callback.onFailure() }
                }
            }

            else -> {
                val url = subject as String
                val view = item as DownloadSizeView
                try {
                    val urlConnection = URL(url).openConnection()
                    urlConnection.setRequestProperty("Authorization", view.authorizationHeader())
                    urlConnection.setDoOutput(false)
                    // Content length in bytes divided by one million; for example, 2,450,000 bytes
                    // gives 2.45, which the #.# CEILING format below renders as 2.5.
                    val x = (urlConnection.getContentLength()).toDouble() / 1000000
                    (urlConnection as? HttpURLConnection)?.disconnect()
                    val i1 = url.lastIndexOf(".")
                    // The text after the last dot, upper-cased, is used as the file type; with no
                    // dot, lastIndexOf gives -1 and the whole URL is used.
                    val s = (url.substring(i1 + 1)).uppercase(Locale.getDefault())
                    val decimalFormat = DecimalFormat("#.#")
                    decimalFormat.roundingMode = RoundingMode.CEILING
                    val activity = host as Activity
                    // Hands the view, the extra label, the type, the format and the size to
                    // DownloadSizeUpdater, which runs on the main thread.
                    activity.runOnUiThread(
                        DownloadSizeUpdater(
                            view,
                            extra as String,
                            s,
                            decimalFormat,
                            x
                        )
                    )

                } catch (e2: Exception) {
                    // On any failure, the view is hidden on the UI thread when host is an
                    // Activity.
                    AppLogger.e(e2)
                    (host as? Activity)?.runOnUiThread { view.setVisibility(8) }
                }
            }

        }
        return
    }
}
