package logging

/** Timber-style logger: Logger.e(...) and Logger.Forest.e(...). */
class Logger {
    companion object Forest : LogFacade()
}
