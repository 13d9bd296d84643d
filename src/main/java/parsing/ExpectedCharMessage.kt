/*
 * Builds, on demand, a message that sets an expected value against the character actually found.
 */
package parsing

import kotlin.jvm.internal.Lambda

class ExpectedCharMessage(
    val expectation: ExpectedValue,
    val actual: Char
) : Lambda<String>(0), () -> String {
    override fun invoke(): String {
        return "Expected ${expectation.text} but got $actual"
    }
}
