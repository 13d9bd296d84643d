/*
 * Finds an ANR exit record of this process through ActivityManager on Android R and later and
 * passes a trimmed copy of its thread dump to a callback tagged "ANR". extractAnrLogs looks up the
 * ActivityManager, launchAnrExtraction searches the exit history in a coroutine on the given
 * dispatcher under a 60-second timeout, and readAnrTrace cuts the trace down to the main thread's
 * block. anrReported is set only after a trimmed trace is delivered, and both methods return early
 * once it is set.
 */
package p.haeg.adapter

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicBoolean
import java.util.stream.Collectors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

@RequiresApi(Build.VERSION_CODES.R)
internal object AnrLogExtractor {
    private val anrReported = AtomicBoolean(false)

    /**
     * If the main thread block cannot be cut out, the whole trace goes to the callback as
     * "ANR_TRACE_TOTAL" and anrReported stays false, so a later call may report again.
     */
    private fun readAnrTrace(applicationExitInfo: ApplicationExitInfo, anrLogExtractorCallback: (message: String, type: String) -> Unit) {
        try {
            if (anrReported.get()) return
            applicationExitInfo.traceInputStream?.use { input ->
                BufferedReader(InputStreamReader(input)).use { reader ->
                    val content = reader.lines().collect(Collectors.joining("\n"))
                    try {
                        // No line containing "main" in quotes makes first throw, which lands in
                        // the fallback below.
                        val mainLine = content.split("\n").first { it.contains("\"main\"") }
                        val mainIntent = content.substring(content.indexOf(mainLine))
                        val relevantLines = mainIntent.split("\n")
                        // With lines ["\"main\" prio=5", "  at A", "  at B", "", ...] index is 3
                        // and cutPoint is "  at B", so the text kept ends just before that line's
                        // first occurrence; with no empty line index is -1 and the lookup throws
                        // into the fallback.
                        val index = relevantLines.indexOfFirst { it.isEmpty() }
                        val cutPoint = relevantLines[index - 1]
                        val relevantIndex = mainIntent.indexOf(cutPoint)
                        val trimmedTrace = mainIntent.substring(0, relevantIndex)
                        val fullLog = "$trimmedTrace" + "ProcessId = ${applicationExitInfo.pid}\n"

                        anrLogExtractorCallback.invoke(fullLog, "ANR")
                        anrReported.set(true)
                    } catch (e: Exception) {
                        anrLogExtractorCallback.invoke(content, "ANR_TRACE_TOTAL")
                        ExceptionLogger.log(e)
                    }
                }
            }
        } catch (e: IOException) {
            ExceptionLogger.log(e)
        }
    }


    fun launchAnrExtraction(activityService: ActivityManager, taskDispatcher: CoroutineDispatcher, anrLogExtractorCallback: (message: String, type: String) -> Unit) {
        if (anrReported.get())
            return
        LayoutHelpers.coroutineScope().launch(taskDispatcher) {
            withTimeout(60000L) {
                try {
                    // Passing null, 0, 0 asks for all recorded exits of this package, and the
                    // first one whose reason is REASON_ANR is taken.
                    val anrInfo = activityService.getHistoricalProcessExitReasons(null, 0, 0)
                        .first { it.reason == ApplicationExitInfo.REASON_ANR }

                    readAnrTrace(anrInfo, anrLogExtractorCallback)
                } catch (_: NoSuchElementException) {
                    // may be no anr...
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    fun extractAnrLogs(
        context: Context,
        taskDispatcher: CoroutineDispatcher,
        anrLogExtractorCallback: (message: String, type: String) -> Unit
    ) {
        val activityService = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        launchAnrExtraction(activityService, taskDispatcher, anrLogExtractorCallback)
    }
}
