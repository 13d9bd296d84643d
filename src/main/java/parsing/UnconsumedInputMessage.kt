/*
 * Constant message used when input remains after parsing finishes.
 */
package parsing

import kotlin.jvm.internal.Lambda

object UnconsumedInputMessage : Lambda<String>(0), () -> String {
    override fun invoke(): String {
        return "There is more input to consume"
    }
}
