package logging

/** Log calls of the app, also reachable as AppLog.logger. */
object AppLog : LogFacade() {
    @JvmField
    val logger = LogFacade()
}
