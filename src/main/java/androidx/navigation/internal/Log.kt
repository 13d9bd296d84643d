/*
 * Forwards info-level messages, tag unchanged, to android.util.Log.
 */
package androidx.navigation.internal

internal actual class Log {
    actual companion object {
        actual fun i(tag: String, message: String) {
            android.util.Log.i(tag, message)
        }
    }
}
