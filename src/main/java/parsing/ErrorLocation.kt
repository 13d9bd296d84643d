/*
 * Parse error at an input position, with a message that is built only when invoked.
 */
package parsing

public class ErrorLocation(
    public val position: Int,
    public val message: () -> String
)
