/*
 * Finds an ANR exit recorded for this app and passes a trimmed main-thread stack to a callback.
 * getAnr resolves ActivityManager and hands it to getAnrFromManager, which reads the historical
 * exit reasons on a dispatcher, takes the first ANR entry and passes it to readAnrTrace.
 * readAnrTrace reads the trace stream, keeps the block that starts at the main thread header, and
 * appends the process id. A shared atomic flag stops further queries once one trimmed trace has
 * been delivered; if parsing fails, the whole raw trace is sent under another tag.
 */
package p.haeg.adnetwork

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import p.haeg.adnetwork.ScopeProvider
import p.haeg.adapter.AdLogger
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.NoSuchElementException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.stream.Collectors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

@RequiresApi(Build.VERSION_CODES.R)
internal object AnrLogExtractor {

    /**
     * Set only after a trimmed trace is delivered; the raw-trace fallback leaves it false, so a
     * later call may read again.
     */
    private val anrExtracted = AtomicBoolean(false)

    private fun readAnrTrace(
        applicationExitInfo: ApplicationExitInfo,
        anrLogExtractorCallback: (String, String) -> Unit
    ) {
        try {
            if (anrExtracted.get())
                return
            (applicationExitInfo.traceInputStream ?: return).use { stream ->
                InputStreamReader(stream).use { streamReader ->
                    BufferedReader(streamReader).use { reader ->
                        val trace: String = reader.lines().collect(Collectors.joining("\n"))

                        try {
                            // Each thread block in the dump starts with its quoted name; first
                            // throws NoSuchElementException if there is no main header, which
                            // sends control to the fallback below.
                            val mainThreadLine = trace.split("\n").first { line ->
                                line.startsWith("\"main\"")
                            }
                            val indexOfMainLine = trace.indexOf(mainThreadLine)
                            val subTrace = trace.substring(indexOfMainLine)

                            val subTraceLines = subTrace.split("\n")
                            // Line right before the first empty one, Unit when there is no empty line
                            val firstEmptyLine = run {
                                // For lines ["\"main\" prio=5", "  at a", "  at b", "", ...] the
                                // empty line is at index 3, so the value is "  at b"; index 0 is
                                // the non-empty header.
                                subTraceLines.forEachIndexed { index, line ->
                                    if (line.isEmpty()) return@run subTraceLines[index - 1]
                                }
                            }

                            // indexOf finds the first occurrence of that text, so the cut starts
                            // that line and drops it: in the example the kept part ends with "  at
                            // a\n". With no empty line, the cast throws and the fallback runs.
                            val indexOfFirstEmptyLine = subTrace.indexOf(firstEmptyLine as String)
                            val clearedSubTrace = subTrace.substring(0, indexOfFirstEmptyLine)

                            val anrLogExtracted = StringBuilder()
                            anrLogExtracted.append(clearedSubTrace)
                            // The kept part ends in a newline, so the process id sits on its own
                            // last line.
                            anrLogExtracted.append("ProcessId = ${applicationExitInfo.pid}\n")

                            anrLogExtractorCallback(anrLogExtracted.toString(), "ANR")
                            anrExtracted.set(true)
                        } catch (e: Exception) {
                            anrLogExtractorCallback(trace, "ANR_TRACE_TOTAL")
                            AdLogger.logException(e)
                        }
                    }
                }
            }
        } catch (e: IOException) {
            AdLogger.logException(e)
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    fun getAnr(context: Context, taskDispatcher: CoroutineDispatcher, anrLogExtractorCallback: (String, String) -> Unit) {
        val activityService = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        getAnrFromManager(activityService, taskDispatcher, anrLogExtractorCallback)
    }

    fun getAnrFromManager(activityService: ActivityManager, taskDispatcher: CoroutineDispatcher, anrLogExtractorCallback: (String, String) -> Unit) {
        if (anrExtracted.get())
            return
        ScopeProvider.scope.launch(taskDispatcher) {
            withTimeout(60000) {
                try {
                    // A null package means this app's package, and 0 for pid and for the maximum
                    // means all records; a list with no ANR throws, which is caught here.
                    val applicationExitInfoItem = activityService
                        .getHistoricalProcessExitReasons(null, 0, 0)
                        .first { it.reason == ApplicationExitInfo.REASON_ANR }
                    readAnrTrace(applicationExitInfoItem, anrLogExtractorCallback)
                } catch (e: NoSuchElementException) {
                    // No ANR exit recorded
                }
            }
        }
    }
}
