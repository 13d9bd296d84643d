package app.adapters

/**
 * Shared throw helpers: each report call throws the exception its name says.
 */
object ErrorReporter {
    @JvmStatic fun report(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun reportError(message: String): Nothing = throw IllegalArgumentException(message)
}
