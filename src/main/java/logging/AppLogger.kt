package logging

/** Log calls of the app, also reachable as AppLogger.instance, .logger and .tree. */
object AppLogger : LogFacade() {
    @JvmField
    val instance = LogFacade()

    @JvmField
    val logger = instance

    @JvmField
    val tree = instance
}
