package p.haeg.adnetwork

import android.os.Build
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.lifecycle.ForegroundActivityManager
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Reports Application Not Responding (ANR) events.
 */
internal object AnrReporter {

    /**
     * Reads ANR traces while the app is in the foreground; this needs Android 11 or newer.
     */
    @JvmStatic
    fun runWhenForeground(taskDispatcher: CoroutineDispatcher) {
        try {
            val context = MibeFen.getContext()
            // Without a context, no trace is read and nothing is logged.
            context ?: return
            if (ForegroundActivityManager.isForeground()) {
                // Below API level 30 (R) only a log line is written.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    PhoneLogger.log { "ANR reports need Android 11 or newer" }
                } else {
                    AnrLogExtractor.getAnr(context, taskDispatcher, ::reportAnrText)
                }
            }
        } catch (e: Exception) {
            Logger2.log(e)
        }
    }

    /**
     * Reports an ANR event.
     *
     * @param data The ANR trace text.
     * @param tag The tag used to log the ANR event.
     */
    @JvmStatic
    fun reportAnr(data: String, tag: String) {
        // Splits at the first ")" only, so the rest of the trace stays whole. Text with no ")" is
        // never reported.
        val parts = data.split("\\)".toRegex(), limit = 2)
        if (parts.size > 1) {
            val publisherPart = parts[0]
            val sdkPart = parts[1]

            // Traces whose leading part shows the thread as runnable are skipped.
            if (!publisherPart.contains("state = RUNNABLE")
                && !publisherPart.contains("tid=1 Runnable")
            ) {
                // Body layout: ad references, a blank line, then the full trace.
                val bodyData = StringBuilder().apply {
                    val verificationData = VerificationManager
                    if (verificationData.getIntegrationState().isMediationIntegrated()) {
                        append(verificationData.getIntegrationState().directMediationAdReferences)
                    } else {
                        append(verificationData.getAdReferences())
                    }
                    append("\n\n")
                    append(data)
                }
                // SDK_ANR when the rest of the trace mentions "p.haeg.w" or "com.mibefen",
                // otherwise APP_ANR.
                if (!sdkPart.contains("p.haeg.w") && !sdkPart.contains("com.mibefen")) {
                    AdLogger.report(ErrorType.APP_ANR, tag, bodyData.toString())
                } else {
                    AdLogger.report(ErrorType.SDK_ANR, tag, bodyData.toString())
                }
            }
        }
    }

    /**
     * Reports an ANR event with text.
     *
     * @param input The input string.
     * @param tag The tag used to log the ANR event.
     */
    @JvmStatic
    fun reportAnrText(input: String, tag: String = "ANR") {
        reportAnr(input, tag)
    }

    /**
     * Reports the stack trace of the exception's cause as an ANR event.
     *
     * @param exception The exception.
     */
    @JvmStatic
    fun reportException(exception: AnrException) {
        val cause = exception.cause
        // No cause, or a null stack trace string, means nothing is reported.
        if (cause != null) {
            AppUtils.stackTraceToString(cause)?.let { stackTrace ->
                reportAnrText(stackTrace)
            }
        }
    }
}
