package p.haeg.adnetwork

import common.ClassLoaderUtils
import p.haeg.adapter.AdLogger
import java.net.URLDecoder
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import org.json.JSONArray
import org.json.JSONObject

/**
 * Searches depth-first and returns the object that contains the key, not the value. Only object
 * elements of arrays are searched; nested arrays are skipped.
 */
internal fun JSONObject?.findJsonObject(targetKey: String?): JSONObject? {
    // If JSONObject or target key is null, return null
    if (this == null || targetKey == null) return null

    // Check if the current JSONObject contains the target key
    if (this.has(targetKey)) {
        return this
    }

    // Iterate over all keys of the JSONObject
    val keys = this.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        val value = this.opt(key)

        when (value) {
            is JSONObject -> {
                // Recursively search in nested JSONObject
                val result = value.findJsonObject(targetKey)
                if (result != null) {
                    return result
                }
            }

            is JSONArray -> {
                // Iterate over JSONArray and check each element recursively
                for (i in 0 until value.length()) {
                    val arrayItem = value.opt(i)
                    if (arrayItem is JSONObject) {
                        val result = arrayItem.findJsonObject(targetKey)
                        if (result != null) {
                            return result
                        }
                    }
                }
            }

            else -> continue // Skip primitive types
        }
    }

    return null
}

/**
 * The cast is unchecked here, so a value of another type surfaces where the caller uses it. An
 * explicit JSON null comes back as JSONObject.NULL, not null.
 */
@Suppress("UNCHECKED_CAST")
fun <T> JSONObject?.findValue(targetKey: String): T? {
    // If JSONObject is null or target key is empty, return null
    if (this == null || targetKey.isEmpty()) return null

    // Check if the current JSONObject contains the target key
    if (this.has(targetKey)) {
        return this.get(targetKey) as T
    }

    // Iterate over all keys of the JSONObject
    val keys = this.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        val value = this.get(key)

        when (value) {
            is JSONObject -> {
                // Recursively search in nested JSONObject
                value.findValue<T>(targetKey)?.let { return it }
            }

            is JSONArray -> {
                // Iterate over JSONArray and check each element recursively
                for (i in 0 until value.length()) {
                    val arrayItem = value.get(i)
                    if (arrayItem is JSONObject) {
                        arrayItem.findValue<T>(targetKey)?.let { return it }
                    }
                }
            }
        }
    }

    return null
}

// Coroutine exception handler that ignores all exceptions
val exceptionHandler: CoroutineExceptionHandler =
    object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        // Every coroutine failure is dropped without logging.
        override fun handleException(context: CoroutineContext, exception: Throwable) = Unit
    }

// Runs the block, logging any failure and returning null in that case
fun <R> runSafely(block: () -> R): R? {
    // Callers cannot tell a failure from a block that returned null. runCatching catches every
    // Throwable.
    return runCatching(block).onFailure { AdLogger.log(it) }.getOrNull()
}

fun splitString(strData: String): List<String> {
    return ClassLoaderUtils.splitToList(strData)
}

fun String?.urlDecodeSafe(): String? {
    if (this == null) return null
    // If no special characters, return the original string
    if (!contains('%') && !contains('+')) return this
    return try {
        // '+' is escaped first so plus signs survive instead of turning into spaces. For example,
        // "a+b%20c" becomes "a+b c".
        URLDecoder.decode(replace("+", "%2B"), "UTF-8")
    } catch (e: Exception) {
        AdLogger.log(e) // Log the error if URL decoding fails
        this // If an error occurs, fall back to the original string
    }
}
