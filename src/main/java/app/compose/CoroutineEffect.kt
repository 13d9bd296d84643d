/*
 * One class serves many coroutine bodies: the caseIndex fixed at construction picks the branch
 * that invoke runs, and the slots first, second and third are cast to whatever that branch
 * expects. A slot of the wrong type throws ClassCastException, so constructor arguments must match
 * the caseIndex. The argument passed to invoke is a CoroutineScope in the branches that launch
 * children or check activity, a PlayerState in the audio branch, and is ignored elsewhere. The
 * branches cover bookmark refresh, feed paging, web-view widget resizing and reloading, audio
 * state and error messages, pager selection, log filtering, file writing, a restart from developer
 * settings, streamed JSON decoding and launching child coroutines. Most return Unit; the log
 * filter returns a list, the JSON branch a sequence and the fallback branch a Job.
 */
package app.compose

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.fragment.app.FragmentActivity
import app.activitytasks.ActivityTaskEffect
import app.activitytasks.ActivityTasks
import app.analytics.AnalyticsTracker
import app.analytics.PianoAnalytics
import app.audio.AudioPlayback
import app.audio.AudioProgress
import app.audio.AudioUiState
import app.audio.AudioViewModel
import app.bookmarks.BookmarkListState
import app.bookmarks.BookmarkViewModel
import app.bookmarks.LoadState
import app.feed.FeedViewModel
import app.session.SessionEffect
import app.startup.StartupTask
import app.storage.FileStorageImpl
import app.tasks.TaskEffect
import app.webconfig.WebViewConfig
import app.webview.HbWebViewActivityEffect
import app.widget.WidgetState
import com.google.android.gms.internal.play_billing.p1
import com.prirador.live.data.models.helpscout.TrackingLogVO
import com.prirador.live.ui._common.HbWebView
import com.prirador.live.ui._common.HbWebViewActivity
import com.prirador.live.ui.settings.dev_settings.ui.DevSettingsFragment
import com.prirador.live.util.controller.audio.PlayerState
import com.prirador.live.util.helper.AnimationHelper
import app.typeinfo.TypeInfo
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeToSequence
import timber.log.Timber

// Each caseIndex selects a separate coroutine body; first/second/third hold the values it captured.
@OptIn(ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
internal class CoroutineEffect private constructor(
    private val caseIndex: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) : suspend (Any?) -> Any? {

    /**
     * Takes caseIndex last and moves it into the primary constructor's first slot.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        caseIndex: Int
    ) : this(caseIndex, first, second, third)

    /**
     * Fixes caseIndex to 3, the audio branch, with the context in second, the view model in third
     * and first left null.
     */
    constructor(
        audioViewModel: AudioViewModel,
        context: Context
    ) : this(3, null, context, audioViewModel)

    /**
     * Leaves first null, so it fits only branches that never read first as non-null: 1, 2, 3, 10
     * and the fallback; with 8, a null first makes the branch do nothing.
     */
    constructor(
        second: Any?,
        third: Any?,
        caseIndex: Int
    ) : this(caseIndex, null, second, third)

    /**
     * Every branch casts the captured slots unchecked, so a caseIndex paired with slots of other
     * types fails at run time rather than at construction.
     */
    override suspend fun invoke(argument: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                // third must be a State holding a Boolean; the bookmark refresh happens only while
                // it is true.
                if ((third as State<*>).value as Boolean) {
                    val viewModel = first as BookmarkViewModel
                    val context = second as Context
                    val listState = viewModel.paging.state.value as BookmarkListState
                    // Refreshes only when no load is running and more pages can be fetched, so
                    // repeated triggers during a load do not stack requests.
                    if (listState.loadState == LoadState.IDLE && listState.canPaginate) {
                        viewModel.refresh(context, false)
                    }
                }
                return Unit
            }
            1 -> {
                val webView = third as HbWebView
                val scope = argument as CoroutineScope
                val widgetState = second as WidgetState
                val height = widgetState.externalWidgetHeight
                // Skips the resize once the scope is cancelled; a null height means no external
                // height has been set.
                if (scope.isActive && height != null) {
                    // Example: a web view 300 px high with a widget height of 450 animates from
                    // 300 to 450 over resizeDuration; at 450 already, nothing is logged or
                    // animated.
                    if (height != webView.height) {
                        Timber.d("Setting externalWidgetHeight for: " + webView.url + ": " + height + " px")
                        AnimationHelper.resize(webView, webView.resizeDuration, webView.height, height)
                    }
                }
                // A null url skips the load, but the flag below is still cleared.
                if (widgetState.reloadRequested) {
                    val url = webView.url
                    if (url != null) {
                        webView.loadUrl(url)
                    }
                    // Clearing the flag through the view model's state means each reload request
                    // is consumed once.
                    webView.viewModel.widgetState.update { it.copy(reloadRequested = false) }
                }
                return Unit
            }
            2 -> {
                val scope = argument as CoroutineScope
                val activity = second as HbWebViewActivity
                // The three children start in this order but run concurrently; none waits for
                // another, and all are cancelled with the scope.
                scope.launch(block = HbWebViewActivityEffect(activity, null, 0))
                scope.launch(block = SessionEffect(third as WebViewConfig, activity, null, 8))
                scope.launch(block = HbWebViewActivityEffect(activity, null, 1))
                return Unit
            }
            3 -> {
                val playerState = argument as PlayerState
                val audioViewModel = third as AudioViewModel
                // Only an existing ui state gets the new progress and audio state; a null state
                // stays null, so player updates that arrive before an item is set are dropped.
                audioViewModel.uiState.update { current ->
                    if (current != null) {
                        val progress = AudioProgress(playerState.progressInSeconds)
                        val playback = AudioPlayback(playerState.audioState, progress)
                        AudioUiState(current.item, playback)
                    } else {
                        null
                    }
                }
                val error = playerState.error
                val message: String? = if (error != null) {
                    // Codes map in pairs to user messages: 2000 and 2005 a missing audio file,
                    // 2001 and 2002 no internet, 2003 and 2004 a server error, and any other code
                    // a generic error.
                    when (error.errorCode) {
                        2000, 2005 -> "Es ist keine Audio-Datei vorhanden, bitte versuchen Sie es später erneut."
                        2001, 2002 -> "Es gibt keine Verbindung zum Internet, bitte versuchen Sie es später erneut."
                        2003, 2004 -> "Es ist ein Server-Fehler aufgetreten, bitte versuchen Sie es später erneut."
                        else -> "Es ist ein Fehler aufgetreten, bitte versuchen Sie es später erneut."
                    }
                } else {
                    null
                }
                if (message != null) {
                    val context = second as Context
                    // The error is acknowledged on the controller and shown; when tracking is on,
                    // it is also sent as a shown.layer event whose detail is the same message
                    // text.
                    audioViewModel.audioController.errorHandled()
                    audioViewModel.messages.show(message)
                    if (PianoAnalytics.isTrackingEnabled) {
                        val tracker = PianoAnalytics.buildTracker(context, null) as AnalyticsTracker
                        tracker.trackEvent(
                            "shown.layer",
                            mapOf(
                                "event_classification" to "error",
                                "event_label_group" to "audio",
                                "event_label_detail" to message,
                                "event_placement" to "toast-message"
                            )
                        )
                    }
                }
                return Unit
            }
            4 -> {
                if ((third as State<*>).value as Boolean) {
                    (first as FeedViewModel).loadNextPage(second as Context)
                }
                return Unit
            }
            5 -> {
                // Copies the pager's page value only once scrolling has stopped, so pages passed
                // during a swipe never become the selection.
                val selectedValue = third as MutableIntState
                val pagerState = first as PagerState
                if (!pagerState.isScrollInProgress) {
                    val values = second as List<*>
                    // Example: values [10, 20, 30] on page 1 give 20; on page 5, getOrNull yields
                    // null and the selection stays unchanged. The state is written only when the
                    // value differs.
                    val value = values.getOrNull(pagerState.currentPage) as Int?
                    if (value != null) {
                        if (selectedValue.intValue != value) {
                            selectedValue.intValue = value
                        }
                    }
                }
                return Unit
            }
            6 -> {
                val logs = first as List<TrackingLogVO>
                val query = second as String
                val filters = third as ArrayList<String>
                // Pairs each kept log's index in the unfiltered list with a copy that holds only
                // the matching properties.
                return logs.mapIndexedNotNull { index, log ->
                    val matched = LinkedHashMap<String, String>()
                    for ((key, value) in log.properties) {
                        // With no filters, matched stays empty for every log, so a log survives
                        // only by its name matching the query.
                        if (filters.isEmpty()) {
                            continue
                        }
                        for (filter in filters) {
                            // Matching is case-insensitive; a property is kept if any filter
                            // occurs in its key or value, and break stops after the first hit.
                            if (!key.contains(filter, true) && !value.contains(filter, true)) {
                                continue
                            }
                            matched[key] = value
                            break
                        }
                    }
                    // Example: with query "open" and filters ["id"], a log "screen" with userId=5
                    // is kept with only userId, "app_open" is kept with no properties, and "close"
                    // is dropped; an empty query keeps every log.
                    if (!log.name.contains(query, true) && matched.isEmpty()) {
                        null
                    } else {
                        index to log.copy(properties = matched)
                    }
                }
            }
            7 -> {
                val fileName = second as String
                // MODE_PRIVATE replaces any earlier content of the file; any failure is logged and
                // swallowed, so the caller gets Unit either way.
                try {
                    (first as FileStorageImpl).context.openFileOutput(fileName, Context.MODE_PRIVATE).use { stream ->
                        stream.write((third as String).toByteArray(Charsets.UTF_8))
                    }
                } catch (e: Throwable) {
                    Timber.e("Couldn't write file $fileName: $e")
                }
                return Unit
            }
            8 -> {
                val intent = first as Intent?
                if (intent != null) {
                    // The intent is started with NEW_TASK and CLEAR_TOP, the host activity is
                    // finished, and then the whole process exits with status 0.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    (second as DevSettingsFragment).startActivity(intent)
                    (third as FragmentActivity).finish()
                    Runtime.getRuntime().exit(0)
                }
                return Unit
            }
            9 -> {
                val channel = first as ByteReadChannel
                // decodeToSequence reads lazily through this stream, so the returned sequence
                // pulls from the channel only as it is consumed and can be iterated just once.
                val inputStream = channel.toInputStream()
                val elementTypeInfo = p1.a(second as TypeInfo)
                val json = third as Json
                val deserializer = kh.t.p0(json.serializersModule, elementTypeInfo) as DeserializationStrategy<Any?>
                // The default mode detects whether the input is a top-level JSON array or
                // whitespace-separated values.
                return json.decodeToSequence(inputStream, deserializer)
            }
            10 -> {
                val scope = argument as CoroutineScope
                val tasks = second as ActivityTasks
                val activity = third as Activity
                // Both children share the same tasks and activity and differ only in their last
                // argument; they run concurrently in the given scope.
                scope.launch(block = ActivityTaskEffect(tasks, activity, null, 0))
                scope.launch(block = ActivityTaskEffect(tasks, activity, null, 1))
                return Unit
            }
            else -> {
                val scope = argument as CoroutineScope
                // Unlike the other launching branches, this one returns the launched Job, so the
                // caller can wait on it or cancel it.
                return scope.launch(block = TaskEffect(second as Context, third as StartupTask, null, 1))
            }
        }
    }
}
