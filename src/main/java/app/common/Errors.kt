package app.common

/**
 * Throwing helper of the suspend lambdas' state machines: a resume at a label the body never set.
 */
object Errors {
    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)
}
