/*
 * Matcher that accepts the input only when it equals a fixed expected string.
 */
package parsing

import errors.MismatchError

public class PredefinedStringMatcher(
        public val expected: String
) : ParserError("the predefined string $expected", expected.length) {

    override fun match(reader: Any?, input: CharSequence, startIndex: Int, outerConstraint: Int): AbstractParserErrorScope? {
        // The whole span from startIndex up to outerConstraint must match, so any extra or missing
        // characters fail.
        val parsed = input.subSequence(startIndex, outerConstraint).toString()
        if (parsed != expected) {
            return MismatchError(expected, 4)
        }
        // A null result signals a successful match.
        return null
    }
}
