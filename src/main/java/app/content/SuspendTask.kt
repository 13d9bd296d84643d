/*
 * Wraps several unrelated suspend bodies in one function object, chosen by the integer variant.
 * Each secondary constructor puts its arguments into the five generic slots in a fixed order and
 * fixes the variant, and invoke casts those slots back to the types its branch expects. The slots
 * are public vars, so a branch reads whatever they hold when it is called. Only variants 5, 6 and
 * 7 use the scope argument passed to invoke.
 */
package app.content

import android.app.Activity
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.e
import com.google.firebase.messaging.p_2
import com.prirador.live.data.models.content.EPaperItemVO
import de.Buffers
import dm.StateJob
import calendar.format.DownloadCallback
import calendar.format.DownloadMode
import calendar.format.EPaperDownloadHost
import http.client.CallLogger
import app.epaper2.EPaperItemView
import io.ktor.utils.io.g0_2
import io.ktor.utils.io.j0_2
import io.ktor.utils.io.m
import io.ktor.utils.io.t
import app.auth.HeaderProvider
import kotlin.jvm.internal.h0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import m0.StateHolder
import n0.Handle
import nl.ItemSerializer
import app.article.detail.ContentRequester
import sm.PacketTexts
import io.codec.FlowSerializer
import vd.ChannelWriteTask
import y.Callback
import y.Configuration
import y.Option
import java.nio.charset.Charset

/**
 * Suspend block shared by several call sites; [variant] selects which body runs
 * and how the captured values are read.
 */
class SuspendTask(var receiver: Any?, var input: Any?, var extra: Any?, var payload: Any?, var context: Any?, val variant: Int) : suspend (Any?) -> Any? {

    /**
     * The order is rearranged: first goes to extra, second to payload and activity to context,
     * which is how branch 0 reads them.
     */
    constructor(handler: GiveawayHandler, token: String, activity: Activity, first: String, second: String) :
            this(handler, token, first, second, activity, 0)

    /**
     * Leaves receiver and input null, because branch 4 reads only extra, payload and context.
     */
    constructor(webView: WebView?, url: String, headerProvider: HeaderProvider) :
            this(null, null, url, webView, headerProvider, 4)

    constructor(source: t, first: m, second: m) :
            this(null, null, source, first, second, 7)

    /**
     * Leaves receiver null, so it only fits variants whose branch never casts receiver.
     */
    constructor(input: Any?, extra: Any?, payload: Any?, context: Any?, variant: Int) :
            this(null, input, extra, payload, context, variant)

    /**
     * The key goes to input, the value to extra and the requester to payload, matching how branch
     * 5 reads them.
     */
    constructor(requester: ContentRequester, key: String, value: String, activity: FragmentActivity) :
            this(null, key, value, requester, activity, 5)

    /**
     * Every branch returns Unit except the last, which returns the result of the job it runs.
     */
    override suspend fun invoke(scope: Any?): Any? {
        when (variant) {
            0 -> {
                val handler = receiver as GiveawayHandler
                val token = input as String
                // Suspends until the token flow completes, and each emission goes to the collector
                // along with the activity and both strings.
                handler.giveawayRepository.getGiveawayToken(token, "", "app")
                    .collect(GiveawayTokenCollector(handler, context as Activity, extra as String, token, payload as String))
                return Unit
            }
            1, 2 -> {
                val host = receiver as EPaperDownloadHost
                val repository = host.repository.value
                val item = input as EPaperItemVO
                // variant 1 uses callback mode 0, variant 2 uses callback mode 1
                val callback = DownloadCallback(payload as EPaperItemView, context as h0_2, item, host, variant - 1)
                repository.downloadEPaper(item, extra as DownloadMode, callback)
                return Unit
            }
            3 -> {
                val channel = input as m
                val charset = extra as Charset
                val builder = payload as StringBuilder
                val logger = context as CallLogger
                try {
                    // a body that cannot be read is logged as omitted
                    val text = try {
                        PacketTexts.readText(j0_2.m(channel), charset, 2)
                    } catch (cause: Throwable) {
                        null
                    }
                    // The header line, body or placeholder, and footer line are separated by
                    // newlines, in one buffer shared with the caller.
                    builder.append("BODY START")
                        .append('\n')
                        .append(text ?: "[request body omitted]")
                        .append('\n')
                        .append("BODY END")
                } finally {
                    // Runs in finally, so the collected text is logged and the logger closed even
                    // if reading or appending throws.
                    logger.log(builder.toString())
                    logger.close()
                }
                return Unit
            }
            4 -> {
                // A null WebView ends the branch before the headers are fetched.
                val webView = payload as WebView? ?: return Unit
                val url = extra as String
                val headers = HeaderProvider.getHeaders(context as HeaderProvider)
                webView.loadUrl(url, headers as Map<String, String>)
                return Unit
            }
            5 -> {
                val producer = scope as ProducerScope<*>
                val requester = payload as ContentRequester
                val key = input as String
                // The listener is built before the request so the repository can deliver results
                // to the producer scope.
                val listener = p_2(producer, requester, context as FragmentActivity, key)
                requester.repository.request(key, extra as String, listener)
                e.e(producer)
                return Unit
            }
            6 -> {
                FlowSerializer.serialize(input as FlowSerializer, extra as Flow<*>, payload as ItemSerializer, context as Charset, scope as g0_2)
                return Unit
            }
            7 -> {
                val coroutineScope = scope as CoroutineScope
                val source = extra as t
                val first = payload as m
                val second = context as m
                // The buffer comes from a shared pool and goes back in finally on every path.
                val buffer = Buffers.pool.borrow() as ByteArray
                try {
                    // copies every chunk read from the source into both channels
                    while (!source.e()) {
                        val read = j0_2.i(source, buffer, buffer.size)
                        if (read > 0) {
                            // Both writes run concurrently but are awaited before the next read,
                            // because they share this buffer and the next read would overwrite it.
                            listOf(
                                coroutineScope.async(block = ChannelWriteTask(first, buffer, read, null, 0)),
                                coroutineScope.async(block = ChannelWriteTask(second, buffer, read, null, 1))
                            ).awaitAll()
                        }
                    }
                    // Once reading stops, a failure recorded on the source is rethrown so the
                    // catch below passes it to all three channels.
                    val cause = source.b()
                    if (cause != null) {
                        throw cause
                    }
                } catch (cause: Throwable) {
                    // The error is passed on rather than thrown, so the branch still returns Unit.
                    source.a(cause)
                    first.a(cause)
                    second.a(cause)
                } finally {
                    Buffers.pool.recycle(buffer)
                    // Both targets get this call after success or failure.
                    first.f()
                    second.f()
                }
                return Unit
            }
            else -> {
                val holder = receiver as StateHolder
                // The holder is passed twice, and the last argument is true only when an Option is
                // present.
                val job = StateJob(holder, (input as Configuration).spec.value, 0, holder, extra as Handle, payload as Callback, context as Option? != null)
                return job.execute()
            }
        }
    }
}
