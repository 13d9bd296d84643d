/*
 * Builds, on demand, a message that sets an expected label against a slice of the input.
 */
package parsing

import kotlin.jvm.internal.Lambda

class ExpectedStringMessage(
    val expectation: ExpectedLabel,
    val input: CharSequence,
    val startIndex: Int,
    val length: Int
) : Lambda<String>(0), () -> String {
    override fun invoke(): String {
        // The slice spans length + 1 characters; for example, startIndex 2 and length 3 yield
        // indices 2 to 5.
        return "Expected ${expectation.text} but got ${input.subSequence(startIndex, startIndex + 1 + length).toString()}"
    }
}
