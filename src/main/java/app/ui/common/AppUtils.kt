/*
 * Groups unrelated helpers: Compose theme wrappers for the app and for Glance widgets, a duration
 * converter, HTTP header and URI checks, a header-value parser, a recursive accessibility check,
 * and a routine that starts a suspend block without dispatching and settles its outcome with the
 * coroutine. The abstract members are left to subclasses, and the companion functions are static
 * and share no state. parseCookies walks the string by index and hands positions back and forth
 * with parseCookieValue and addCookie. updateEmptyState goes through updateFlag's retry loop, so
 * the flag change never overwrites a concurrent update to other fields.
 */
package app.ui.common

import android.net.Uri
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.glance.GlanceTheme
import com.prirador.live.util.helper.UIHelper
import app.theme.AppColors
import app.theme.GlanceColors
import app.topic2.TopicsScreenState
import app.capping3.RunningState
import app.capping3.StoppedState
import app.util.Unreachable
import dk.y_2
import kh.t
import mi.m
import descriptor.l0_2
import pk.c
import qj.g_2
import rk.d0_2
import rk.u
import si.x
import uj.d_2
import app.reflect.q
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import app.trace.h1_2
import app.trace.i1_2
import app.trace.o1_2
import app.trace.a1_2

abstract class AppUtils {

    /**
     * Subclasses must implement these accessors and compare-and-set operations; nothing in this
     * class body calls them.
     */
    abstract fun getWaiterNode(m: o1_2): a1_2?

    abstract fun getHeadNode(m: o1_2): h1_2?

    abstract fun setOwnerThread(node: h1_2, threadIn: Thread?)

    abstract fun linkNodes(prev: h1_2, node: h1_2?)

    abstract fun countPending(m: com.google.common.util.concurrent.x): Int

    abstract fun compareAndSetNext(m: i1_2, holdingList: h1_2, newNext: h1_2?): Boolean

    abstract fun compareAndSetState(m: i1_2, prevState: Any?, setState: Any?): Boolean

    /**
     * Returns a text for this state.
     */
    fun describeState(): String? {
        // The check is made on the receiver itself: a RunningState gives "blocked", a StoppedState
        // gives "unblocked", and any other instance calls Unreachable.fail(), with null returned
        // only if that call comes back.
        if (this is RunningState) return "blocked"
        if (this is StoppedState) return "unblocked"
        Unreachable.fail()
        return null
    }

    companion object {

        @JvmStatic
        @Composable
        fun AppGlanceTheme(
            content: @Composable () -> Unit
        ) {
            // The Glance palette is fixed; unlike AppTheme, there is no dark-mode parameter here.
            GlanceTheme(
                colors = GlanceColors.colors,
                content = content
            )
        }

        @JvmStatic
        @Composable
        fun AppTheme(
            darkTheme: Boolean = if (LocalInspectionMode.current) isSystemInDarkTheme() else UIHelper.isDarkModeEnabled(LocalContext.current),
            content: @Composable() () -> Unit
        ) {
            val colors = if (darkTheme) {
                AppColors.darkColors
            } else {
                AppColors.lightColors
            }
            MaterialTheme(
                colors = colors,
                content = content
            )
        }

        /**
         * Converts [duration] from [sourceUnit] to [targetUnit].
         */
        @JvmStatic
        fun convertDuration(duration: Double, sourceUnit: c, targetUnit: c): Double {
            return when {
                // convert(1, ...) counts how many target units one source unit makes. When that
                // count is positive it is used as a multiplier, e.g. a count of 1000 turns 2.5
                // into 2500. When it is zero or less, the reverse count is used as a divisor
                // instead, e.g. 120 with a reverse count of 60 gives 2.
                targetUnit.d.convert(1, sourceUnit.d) > 0 -> {
                    duration * targetUnit.d.convert(1, sourceUnit.d)
                }

                else -> {
                    duration / sourceUnit.d.convert(1, targetUnit.d)
                }
            }
        }

        /**
         * Checks if the `followedFilterTopics` is empty or null.
         * If it is, sets the `showFollowTopicsErrorScreen` flag using `updateFlag`
         */
        @JvmStatic
        fun updateEmptyState(flow: MutableStateFlow<TopicsScreenState>) {
            // A null list and an empty list both count as empty and turn the error screen on.
            if (!flow.value.followedFilterTopics.isNullOrEmpty()) {
                updateFlag(flow, false)
            } else {
                updateFlag(flow, true)
            }
        }

        @JvmStatic
        fun isEndToEndHeader(headerName: String): Boolean {
            // Returns false for eight connection-level header names, compared ignoring case; every
            // other name, including an empty one, is treated as end-to-end.
            return !("Connection".equals(headerName, ignoreCase = true) || "Keep-Alive".equals(headerName, ignoreCase = true) || "Proxy-Authenticate".equals(
                headerName,
                ignoreCase = true
            ) || "Proxy-Authorization".equals(headerName, ignoreCase = true) || "TE".equals(headerName, ignoreCase = true) || "Trailers".equals(
                headerName,
                ignoreCase = true
            ) || "Transfer-Encoding".equals(headerName, ignoreCase = true) || "Upgrade".equals(headerName, ignoreCase = true))
        }

        @JvmStatic
        fun isMediaContentUri(uri: Uri?): Boolean {
            // A null URI gives false; the scheme and authority must match exactly, so case
            // matters.
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        /**
         * Parses a header value into items separated by `,`.
         * Each item may carry parameters separated by `;`, written as `name` or `name=value`;
         * a value may be quoted and may then contain characters escaped with `\`.
         */
        @JvmStatic
        fun parseCookies(Header: String?): List<od.i> {
            if (Header == null) {
                return emptyList()
            }
            // The result lists are lazy so that no list is allocated until something is added; an
            // empty header gives emptyList() and never allocates.
            val cookies = lazy(LazyThreadSafetyMode.NONE) { ArrayList<od.i>() }
            var itemStart = 0
            // Each pass reads one item. A trailing comma moves itemStart to the end, so it adds no
            // empty item, but ",," in the middle does add an item with an empty name.
            while (itemStart <= Header.length - 1) {
                val pairs = lazy(LazyThreadSafetyMode.NONE) { ArrayList<od.j>() }
                var nameEnd: Int? = null
                var position = itemStart
                loop@ while (true) {
                    if (position > Header.length - 1) {
                        // The item name runs from itemStart to the first `;`, or to the end when
                        // there is none, and is trimmed.
                        cookies.value.add(
                            od.i(
                                Header.substring(itemStart, nameEnd ?: position).trim(),
                                if (pairs.isInitialized()) pairs.value else emptyList()
                            )
                        )
                        break@loop
                    }

                    when (Header[position]) {
                        ',' -> {
                            cookies.value.add(
                                od.i(
                                    Header.substring(itemStart, nameEnd ?: position).trim(),
                                    if (pairs.isInitialized()) pairs.value else emptyList()
                                )
                            )
                            // Stepping past the comma makes the next item start after it.
                            position++
                            break@loop
                        }

                        ';' -> {
                            // Only the first `;` marks the end of the name; later ones only start
                            // further parameters.
                            if (nameEnd == null) {
                                nameEnd = position
                            }
                            position++

                            // a parameter name runs up to the next `,`, `;` or `=`
                            var paramEnd = position
                            while (true) {
                                if (paramEnd > Header.lastIndex) {
                                    addCookie(pairs, Header, position, paramEnd, "")
                                    break
                                }
                                val cc = Header[paramEnd]
                                if (cc == ',' || cc == ';') {
                                    // The delimiter is left at paramEnd, so the outer loop sees it
                                    // next: a `,` closes the item and a `;` starts another
                                    // parameter.
                                    addCookie(pairs, Header, position, paramEnd, "")
                                    break
                                }
                                if (cc == '=') {
                                    // Example: for "a; b=1, c" this returns (6, "1"). Parameter b
                                    // gets the value 1, and the outer loop resumes at the comma,
                                    // giving item a with [b=1] and then item c with no parameters.
                                    val nameValueArr = parseCookieValue(Header = Header, i = paramEnd)
                                    addCookie(pairs, Header, position, paramEnd, nameValueArr.second)
                                    position = nameValueArr.first
                                    // The loop restarts at the index after the value, so a closing
                                    // quote or the value's text is never examined again.
                                    continue@loop
                                }
                                paramEnd++
                            }
                            position = paramEnd
                        }

                        else -> position++
                    }
                }
                itemStart = position
            }
            return if (cookies.isInitialized()) cookies.value else emptyList()
        }

        @JvmStatic
        fun addCookie(
            pairs: Lazy<ArrayList<od.j>>,
            Header: String, nvStart: Int, nvEnd: Int, value: String
        ) {
            // Blank parameter names are dropped, while their values are kept as given, even when
            // empty.
            Header.substring(nvStart, nvEnd).trim().let {
                if (it.isNotEmpty()) {
                    pairs.value.add(od.j(it, value))
                }
            }
        }

        /**
         * Reads the value that follows the `=` at index [i] and returns the index
         * where parsing goes on together with the value.
         */
        private fun parseCookieValue(
            Header: String,
            i: Int,
        ): Pair<Int, String> {
            val j = i + 1

            // An `=` at the very end yields an empty value at the string's end.
            if (Header.length == j) {
                return Pair(j, "")
            }

            // A space before a quote makes the value count as unquoted, so b= "x" keeps the quotes
            // in its value.
            if (Header[j] != '"') {
                // Not a quoted value, read until `,` or `;`
                var end = j
                while (end <= Header.length - 1) {
                    val cc = Header[end]
                    if (cc == ',' || cc == ';') {
                        break
                    }
                    end++
                }
                // Returns the index of the delimiter, or the length, so the caller sees the `,` or
                // `;` itself.
                return Pair(end, Header.substring(j, end).trim())
            }

            // Quoted value: a quote ends it only if spaces and then the end, `;` or `,` follow
            var k = i + 2
            val sbValue = StringBuilder()
            while (k <= Header.length - 1) {
                val cc = Header[k]
                if (cc == '"') {
                    var afterQuote = k + 1
                    while (afterQuote < Header.length && Header[afterQuote] == ' ') {
                        afterQuote++
                    }
                    // Example: in x="a\"b" the quote at index 7 is followed by the end, so the
                    // call returns (8, a"b).
                    if (afterQuote == Header.length || Header[afterQuote] == ';' || Header[afterQuote] == ',') {
                        return Pair(k + 1, sbValue.toString())
                    }
                }
                // A backslash is an escape only when at least three characters follow it; nearer
                // the end it is copied as is.
                if (cc == '\\' && k < Header.length - 3) {
                    sbValue.append(Header[k + 1])
                    k += 2
                    continue
                }
                sbValue.append(cc)
                k++
            }
            // An unterminated quoted value runs to the end and keeps its opening quote, e.g. x="ab
            // gives "ab.
            return Pair(k, "\"" + sbValue.toString())
        }

        /**
         * True when the classifier passes [g_2.a] and its [d_2.g] differs from [m.g],
         * or when it is a type parameter whose [t.X] type is accessible in turn.
         */
        @JvmStatic
        fun isDirectlyAccessible(y: y_2): Boolean {
            // A null classifier fails both branches, since the safe cast also yields null, so the
            // result is false.
            val classifier = y.Q().f()

            return if (classifier != null && g_2.a(classifier) && d_2.g(classifier as x) != m.g) {
                true
            } else {
                val typeParameter = y.Q().f() as? l0_2
                if (typeParameter != null) {
                    // Recursion continues through type parameters until a classifier passes the
                    // first test or is neither kind.
                    isDirectlyAccessible(t.X(typeParameter))
                } else {
                    false
                }
            }
        }

        @JvmStatic
        fun updateFlag(
            flow: MutableStateFlow<TopicsScreenState>,
            value: Boolean
        ) {
            // Retries until no other write slipped in between the read and the compare-and-set, so
            // fields changed at the same moment are not lost.
            while (true) {
                val current = flow.value
                if (flow.compareAndSet(current, current.copy(showFollowTopicsErrorScreen = value))) {
                    return
                }
            }
        }

        /**
         * Runs [block] undispatched in [coroutine] and returns its result,
         * or COROUTINE_SUSPENDED when it has not completed yet.
         */
        @JvmStatic
        fun <T> executeAndResume(
            coroutine: q<T>,
            handleExceptions: Boolean,
            this_: q<T>,
            block: suspend q<T>.() -> T
        ): Any? =
            try {
                // Runs the block on this_ with coroutine as its continuation, without dispatching.
                block.startCoroutineUninterceptedOrReturn(this_, coroutine)
            } catch (e: DispatchException) {
                // A DispatchException is unwrapped: its cause is handed to coroutine.R wrapped in
                // u and then rethrown.
                val cause = e.d
                coroutine.R(u(cause, false))
                throw cause
            } catch (e: Throwable) {
                // Any other throwable becomes a u value, not a thrown error, so it goes through
                // the same result handling below.
                u(e, false)
            }.let { result ->
                COROUTINE_SUSPENDED
                    .takeIf { result === COROUTINE_SUSPENDED }
                    ?: coroutine.S(result).let { resultState ->
                        if (resultState === d0_2.e_3) COROUTINE_SUSPENDED
                        else {
                            // If coroutine.S returned d0_2.e_3, the caller still sees
                            // COROUTINE_SUSPENDED; otherwise i0() is called before the outcome is
                            // produced.
                            coroutine.i0()
                            if (resultState is u) {
                                val cause =
                                    resultState.a

                                // A failure is rethrown unless handleExceptions is false and the
                                // cause is a TimeoutCancellationException whose d is this same
                                // coroutine. In that case the block's own failure is thrown, or
                                // its plain result is returned.
                                if (handleExceptions || cause !is TimeoutCancellationException || cause.d !== coroutine)
                                    throw cause
                                else
                                    if (result is u) throw result.a else result
                            } else {
                                // A non-failure state is passed through d0_2.L, and its result is
                                // what gets returned.
                                d0_2.L(resultState)
                            }
                        }
                    }
            }
    }
}
