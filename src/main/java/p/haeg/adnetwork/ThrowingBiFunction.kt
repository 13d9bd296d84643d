/*
 * A two-argument function whose apply may throw JSONException.
 */
package p.haeg.adnetwork

import org.json.JSONException

fun interface ThrowingBiFunction<T, U, R> {
    @Throws(JSONException::class)
    fun apply(t: T, u: U): R
}
