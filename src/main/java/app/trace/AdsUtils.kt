package app.trace

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import com.google.android.gms.internal.ads.dk_2
import com.google.android.gms.internal.ads.ew
import com.google.android.gms.internal.ads.lo0
import com.google.android.gms.internal.ads.oc0
import com.google.android.gms.internal.play_billing.p2_2
import com.google.android.gms.internal.play_billing.y3_2
import com.google.android.gms.internal.play_billing.z3_2
import com.prirador.shared.domain.model.article.ArticleElement
import java.io.InputStreamReader
import java.io.StringWriter
import kotlin.coroutines.coroutineContext
import kotlin.experimental.and
import kotlin.experimental.or
import z2.y2_2

abstract class AdsUtils {
    companion object {
        @JvmStatic
        suspend fun readResponseBody(call: zc.e): zc.g_2 {
            val packets = call.d().c()
            val bytes = kl.j.f(io.ktor.utils.io.j0_2.m(packets), -1)
            return zc.g_2(call.d, call.c(), call.d(), bytes)
        }

        @JvmStatic
        inline fun isPaywalled(article: ArticleElement): Boolean {
            // A missing data map, a missing key or a non-Boolean value all count as not paywalled.
            return article.data?.get("isPaywalled") as? Boolean ?: false
        }

        @JvmStatic
        fun logDebug(tag: String, format: String, arg: Any?) {
            if (Log.isLoggable("TRuntime.$tag", Log.DEBUG)) {
                // Formatting happens only once logging is enabled, so disabled debug logs cost no
                // string building.
                Log.d("TRuntime.$tag", String.format(format, arg))
            }
        }

        @JvmStatic
        fun logError(tag: String, message: String, throwable: Exception) {
            if (Log.isLoggable("TRuntime.$tag", Log.ERROR)) {
                Log.e("TRuntime.$tag", message, throwable)
            }
        }

        @JvmStatic
        inline fun escapeSpecialChars(text: String): String = buildString(text.length) {
            for (c in text) {
                // Backslash is escaped too, so every escaped character stays unambiguous: "a,b\\c"
                // becomes "a\,b\\\\c".
                if (c in ",[]{}\\") {
                    append('\\')
                }
                append(c)
            }
        }

        @JvmStatic
        fun random(): String {
            val r = ByteArray(16)
            qk.a_2.a.nextBytes(r)
            // Sets the version nibble of byte 6 to 4 and the variant bits of byte 8 to binary 10,
            // as in a version 4 UUID.
            r[6] = r[6].and(0x0F).or(0x40)
            r[8] = r[8].and(0x3F).or(0x80.toByte())
            val msb = com.google.android.gms.internal.play_billing.p1.h(0, r)
            val lsb = com.google.android.gms.internal.play_billing.p1.h(8, r)
            return (if (msb == 0L && lsb == 0L) qk.b_2.f else qk.b_2(msb, lsb)).toString()
        }

        @JvmStatic
        inline fun appendChar(emitter: el.y_2, value: Char) {
            emitter.h(value.toString())
        }

        @JvmStatic
        fun doubleToMantissaBits(d: Double): Long {
            f4.d_2.j(isFinite(d), "not a normal value")
            val exponent = Math.getExponent(d)
            val bits = java.lang.Double.doubleToRawLongBits(d)
            // The low 52 bits hold the stored fraction; the mask is 2^52 - 1.
            val mantissa = bits and 4503599627370495L
            // Subnormals and zero have no implicit leading bit and are shifted left once. Normal
            // values get bit 52 (2^52) added, so 1.0 yields 2^52.
            return if (exponent == -1023) mantissa shl 1 else mantissa or 4503599627370496L
        }

        // An exponent above the largest finite one means infinity or NaN.
        @JvmStatic
        fun isFinite(d: Double): Boolean {
            return Math.getExponent(d) <= 1023
        }

        @JvmStatic
        fun readAll(reader: InputStreamReader): String {
            val writer = StringWriter()
            // Reads up to 8192 chars at a time until read returns -1 at end of stream.
            val cbuf = CharArray(8192)
            var n: Int
            while ((reader.read(cbuf).also { n = it }) >= 0) {
                writer.write(cbuf, 0, n)
            }
            return writer.toString()
        }

        @JvmStatic
        inline fun <T, E> appendAll(emitter: el.y_2, values: Array<out kotlin.jvm.functions.Function1<T, E?>?>, message: kotlin.jvm.functions.Function1<T, E?>?) {
            // Only el.b_2 emitters accept these values; any other emitter throws. The array is
            // copied before it is handed on.
            if (emitter is el.b_2) {
                emitter.p(
                    values.copyOf(),
                    message
                )
                return
            }
            throw IllegalStateException("impossible")
        }

        @JvmStatic
        inline fun <T, E> appendNamed(emitter: el.y_2, x: String, y: kotlin.jvm.functions.Function1<T, E?>?) {
            // Like appendAll, any emitter other than el.b_2 throws.
            if (emitter is el.b_2) {
                emitter.c(x, y)
                return
            }
            throw IllegalStateException("impossible")
        }

        @JvmStatic
        inline fun areEqual(left: Any?, right: Any?) = left == right

        /**
         * Null or empty gives "unspecified". Known requester types give their digit, and any other
         * text is returned unchanged.
         */
        @JvmStatic
        inline fun parseRequesterType(requesterType: String?): String? = if (TextUtils.isEmpty(requesterType)) {
            "unspecified"
        } else when (requesterType) {
            "requester_type_0" -> "0"
            "requester_type_1" -> "1"
            "requester_type_2" -> "2"
            "requester_type_3" -> "3"
            "requester_type_4" -> "4"
            "requester_type_5" -> "5"
            "requester_type_6" -> "6"
            "requester_type_7" -> "7"
            "requester_type_8" -> "8"
            else -> requesterType
        }

        /**
         * Returns an immutable list for [baseList], unwrapping its backing list first if needed.
         *
         * A list that is already immutable is returned without changes. Otherwise a copy is returned,
         * which is unaffected by later changes; the copy is checked for null elements.
         */
        @JvmStatic
        fun wrapImmutable(name: String, baseList: List<Any?>): List<Any?>? {
            val initial: List<Any?> = if (baseList is pc.c<*>) baseList.e as List<Any?> else baseList
            // A list that is already immutable is returned by identity, with no copy and no null
            // check.
            if (initial === kh.a0_2.d || initial is pc.a_2<*>) return initial
            val list = pc.a_2(initial)
            // With a null element the result is null rather than the copy.
            if (!list.contains(null)) {
                return list
            }
            qm.m0_2.d("$name.contains(null)")
            return null
        }

        // Runs the request in a child job of the request's job, which is also cancelled
        // when the caller's job is cancelled, and waits for the result.
        @JvmStatic
        suspend fun runAsyncAndAwait(scope: bd.f, request: kd.d_2): Any? {
            val callJob = rk.h1_2(request.e)
            val callContext = scope.coroutineContext.plus(callJob).plus(bd.i.a)
            val userJob = coroutineContext.get(rk.f1_2.d) as rk.g1_2?
            if (userJob != null) {
                val cleanupHandle = userJob.x(true, true, bd.l(callJob, 0))
                callJob.u(bd.k(cleanupHandle, 0))
            }
            return rk.d0_2.f(scope, callContext.plus(bd.j(callContext)), aa.a1_2(scope, request, null, 2), 2)
                .w()
        }

        @JvmStatic
        fun combineNodes(nodes: Iterable<xj.n>, referenceID: String): xj.n {
            val list = mk.g_2<xj.n>()
            for (n in nodes) {
                // The empty node is matched by identity and dropped. Combined nodes are flattened
                // into their children.
                if (n === xj.m.b) {
                    continue
                }
                if (n is xj.a_2) {
                    kh.v_2.c0(list, n.c)
                } else {
                    list.add(n)
                }
            }

            // No nodes gives the empty node, and one node is returned itself. Only two or more are
            // wrapped under referenceID.
            return when (list.size) {
                0 -> xj.m.b
                1 -> list.get(0)
                else -> xj.a_2(referenceID, list.toTypedArray())
            }
        }

        @JvmStatic
        inline fun getQueryInfoType(queryInfo: y2_2?): String? {
            val extras = queryInfo?.f
            // A null queryInfo or null extras gives "unspecified", but extras without the key give
            // null.
            return if (extras == null) "unspecified" else extras.getString("query_info_type")
        }

        /**
         * Maps the query info type found in the AdMob adapter extras, or else in [plugins] itself,
         * to a requester type code.
         */
        @JvmStatic
        fun getRequesterTypeCode(plugins: Bundle): Int {
            // First try to get the extras stored under the AdMob adapter key.
            var adapterPlugin = plugins.getBundle("com.google.ads.mediation.admob.AdMobAdapter")
            if (adapterPlugin == null) {
                // If that fails, just use the bundle directly.
                adapterPlugin = plugins
            }
            // Codes are offset from the type digit: type 0 gives 1, and types 1 to 8 give 3 to 10.
            // Missing or unknown types give 2.
            when (adapterPlugin.getString("query_info_type")) {
                "requester_type_0" -> return 1
                "requester_type_1" -> return 3
                "requester_type_2" -> return 4
                "requester_type_3" -> return 5
                "requester_type_4" -> return 6
                "requester_type_5" -> return 7
                "requester_type_6" -> return 8
                "requester_type_7" -> return 9
                "requester_type_8" -> return 10
                else -> return 2
            }
        }

        @JvmStatic
        inline fun postEventIfEnabled(
            post: oc0?,
            eventName: String?,
            vararg eventParams: Pair<*, *>?
        ) {
            // Nothing is posted unless this flag reads true.
            if (z2.r.e.c.a(dk_2.K7) as Boolean) {
                ew.a.execute(
                    b3.q(
                        post,
                        eventName,
                        eventParams,
                        3
                    )
                )
            }
        }

        @JvmStatic
        fun resolveAdType(loadedAd: lo0): Int {
            // When s is set the result is 2, whatever tag and url hold.
            if (loadedAd.s) {
                return 2
            }
            val queryInfo = loadedAd.d
            val tag: z2.o0_2? = queryInfo.v
            val url = queryInfo.A
            // Neither tag nor url gives 1 and both give 5. Tag only gives 3, and url only gives 4.
            return if (tag == null && url == null) {
                1
            } else if (tag != null && url != null) {
                5
            } else if (tag != null) {
                3
            } else {
                4
            }
        }
    }

    // Atomic updates of the future's state, supplied by subclasses.
    abstract fun casValue(instance: z3_2, expect: Any?, update: Any?): Boolean

    abstract fun setThread(instance: y3_2, update: Thread?)

    abstract fun casListeners(instance: z3_2, expect: p2_2?, update: p2_2?): Boolean

    abstract fun setNext(instance: y3_2, update: y3_2?)

    abstract fun casWaiters(instance: z3_2, expect: y3_2?, update: y3_2?): Boolean
}
