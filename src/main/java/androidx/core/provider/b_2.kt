/*
 * Provides stateless static helpers that build strings, do small integer sums, fill string-to-int
 * maps, log warnings, turn numeric codes into names, produce exceptions and close resources. Most
 * helpers use only their arguments. The ones that take a StringBuilder append to the caller's
 * builder, so any text already in it stays in front of the new parts. B and a use the same stage
 * numbers: a picks out two of the stages that B names.
 */
package androidx.core.provider

import android.content.res.TypedArray
import android.graphics.Color
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.media3.common.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate.read
import androidx.sqlite.throwSQLiteException
import util.Errors
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

public object b_2 {
    /**
     * Works in the caller's builder, so the returned string begins with whatever the builder
     * already held. A null adapter or layout manager is appended as the text "null".
     */
    @JvmStatic
    public fun g(view: RecyclerView, builder: StringBuilder): String = builder.apply {
        // RecyclerView's own exception label, from its public parts.
        append(" ").append(view.toString()).append(", adapter:").append(view.adapter)
        append(", layout:").append(view.layoutManager).append(", context:").append(view.context)
    }.toString()

    /**
     * Appends the text, then the number in decimal: "id=" and 42 on an empty builder give "id=42".
     */
    @JvmStatic
    public fun i(text: String, number: Int, builder: StringBuilder): String = builder.apply {
        append(text)
        append(number)
    }.toString()

    /**
     * Appends the parts in argument order; n does the same with a fourth part.
     */
    @JvmStatic
    public fun m(builder: StringBuilder, first: String, second: String, third: String): String = builder.apply {
        append(first)
        append(second)
        append(third)
    }.toString()

    @JvmStatic
    public fun n(builder: StringBuilder, first: String, second: String, third: String, fourth: String): String = builder.apply {
        append(first)
        append(second)
        append(third)
        append(fourth)
    }.toString()

    /**
     * The list comes first, then the suffix: a standard list of 1 and 2 with suffix "!" gives "[1,
     * 2]!".
     */
    @JvmStatic
    public fun l(suffix: String, list: List<*>, builder: StringBuilder): String = builder.apply {
        append(list)
        append(suffix)
    }.toString()

    /**
     * Returns nothing, so the caller reads the result from its own builder; s works the same way.
     */
    @JvmStatic
    public fun x(builder: StringBuilder, prefix: String, value: Long, suffix: String) {
        builder.apply {
            append(prefix)
            append(value)
            append(suffix)
        }
    }

    /**
     * Each label comes before its number: labels " w=" and " h=" with 3 and 4 give " w=3 h=4".
     */
    @JvmStatic
    public fun s(first: Int, second: Int, firstLabel: String, secondLabel: String, builder: StringBuilder) {
        builder.apply {
            append(firstLabel)
            append(first)
            append(secondLabel)
            append(second)
        }
    }

    /**
     * Class.toString adds "class " or "interface " before the type name, and that text follows the
     * prefix.
     */
    @JvmStatic
    public fun h(type: Class<*>, prefix: String): String = StringBuilder(prefix).append(type).toString()

    @JvmStatic
    public fun j(prefix: String, fragment: Fragment, suffix: String): String = StringBuilder(prefix).append(fragment).append(suffix).toString()

    /**
     * Gives the same text as k: z joins the parts with string concatenation, while k appends them
     * to one new builder.
     */
    @JvmStatic
    public fun z(first: String, second: String, third: String, fourth: String): String = first + second + third + fourth

    @JvmStatic
    public fun k(first: String, second: String, third: String, fourth: String): String = StringBuilder(first).append(second).append(third).append(fourth).toString()

    /**
     * The Map contract makes a map's hash the sum of its entry hashes, so equal maps give equal
     * results. Int overflow wraps silently.
     */
    @JvmStatic
    public fun e(map: Map<*, *>, offset: Int, factor: Int): Int = (map.hashCode().plus(offset)).times(factor)

    @JvmStatic
    public fun c(first: Int, second: Int, text: String): Int = text.length.plus(first).plus(second)

    /**
     * Example: a list of 3 elements with factor 4 and offset 1 gives 3*4+1 = 13.
     */
    @JvmStatic
    public fun d(factor: Int, offset: Int, list: List<*>): Int = list.size * factor + offset

    /**
     * Multiplies before the integer division, so less is lost to truncation: (7, 3, 2, 1) gives
     * 21/2 = 10, plus 1 = 11.
     */
    @JvmStatic
    public fun b(value: Int, multiplier: Int, divisor: Int, offset: Int): Int = value.times(multiplier).div(divisor).plus(offset)

    /**
     * Divides first and truncates toward zero: (7, 2, 3, 1) gives 7/2 = 3, times 3 = 9, plus 1 =
     * 10. A zero divisor throws ArithmeticException.
     */
    @JvmStatic
    public fun y(value: Int, divisor: Int, multiplier: Int, offset: Int): Int = (value.div(divisor)).times(multiplier).plus(offset)

    /**
     * The second write runs last, so if both keys are equal the second value is the one kept.
     * Existing entries are replaced. u behaves the same way.
     */
    @JvmStatic
    public fun A(firstValue: Int, map: HashMap<String, Int>, firstKey: String, secondValue: Int, secondKey: String) {
        map.apply {
            this[firstKey] = (firstValue)
            this[secondKey] = (secondValue)
        }
    }

    @JvmStatic
    public fun u(firstValue: Int, map: HashMap<String, Int>, firstKey: String, secondValue: Int, secondKey: String) {
        map.apply {
            this[firstKey] = (firstValue)
            this[secondKey] = (secondValue)
        }
    }

    /**
     * Color.rgb packs the three components into one int with full alpha.
     */
    @JvmStatic
    public fun r(red: Int, green: Int, blue: Int, map: HashMap<String, Int>, key: String) {
        map.apply { this[key] = (Color.rgb(red, green, blue)) }
    }

    /**
     * Logs prefix followed by message at warning level under the given tag; t does the same with a
     * number.
     */
    @JvmStatic
    public fun w(prefix: String, message: String, tag: String) {
        Log.w(tag, StringBuilder(prefix).append(message).toString())
    }

    @JvmStatic
    public fun t(number: Int, prefix: String, tag: String) {
        Log.w(tag, StringBuilder(prefix).append(number).toString())
    }

    /**
     * Any code other than 1 to 4, including 0, gives the four-letter string "null", not a null
     * reference; B does the same outside 1 to 6.
     */
    @JvmStatic
    public fun C(kind: Int): String = when (kind) {
        1 -> "DECLARATION"
        2 -> "FAKE_OVERRIDE"
        3 -> "DELEGATION"
        4 -> "SYNTHESIZED"
        else -> "null"
    }

    @JvmStatic
    public fun B(stage: Int): String = when (stage) {
        1 -> "INITIALIZE"
        2 -> "RESOURCE_CACHE"
        3 -> "DATA_CACHE"
        4 -> "SOURCE"
        5 -> "ENCODE"
        6 -> "FINISHED"
        else -> "null"
    }

    /**
     * True only for 6 and 4, which B names FINISHED and SOURCE; 5 (ENCODE), for example, gives
     * false.
     */
    @JvmStatic
    public fun a(stage: Int): Boolean = if (stage != 6) if (stage != 4) false else true else true

    /**
     * The body has no return, so this compiles only because the call never returns normally.
     * Callers can therefore write throw p(code, message).
     */
    @JvmStatic
    public fun p(code: Int, message: String): RuntimeException {
        throwSQLiteException(code, message)
    }

    @JvmStatic
    public fun q(key: String): RuntimeException {
        // An empty saved state holds no key, so its reader raises the library's key-or-value-not-found error.
        Bundle().read { getString(key) }
        return IllegalArgumentException(key)
    }

    /**
     * Returns source as it is; bundle and key are not read.
     */
    @JvmStatic
    public fun f(bundle: Bundle, key: String, source: Bundle): Bundle = source

    // Closes or releases the resource in the way its type requires; executors other than the common pool are shut down and awaited.
    @JvmStatic
    public fun v(closeable: AutoCloseable) {
        if (closeable is AutoCloseable) {
            closeable.close()
            return
        }
        if (closeable is ExecutorService) {
            if (closeable !== ForkJoinPool.commonPool()) {
                var terminated: Boolean = closeable.isTerminated()
                if (!terminated) {
                    closeable.shutdown()
                    var shutdownCalled: Boolean = false
                    while (!terminated) {
                        try {
                            terminated = closeable.awaitTermination(1L, TimeUnit.DAYS)
                        } catch (e: InterruptedException) {
                            if (!shutdownCalled) {
                                closeable.shutdownNow()
                                shutdownCalled = true
                            }
                        }
                    }
                    if (shutdownCalled) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
            return
        }
        if (closeable is TypedArray) {
            closeable.recycle()
            return
        }
        if (closeable is MediaMetadataRetriever) {
            closeable.release()
            return
        }
        if (closeable is MediaDrm) {
            closeable.release()
            return
        }
        Errors.unsupported()
    }
}
