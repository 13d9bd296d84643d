package app.logging

import logging.LogFacade

/** Log calls of the app, reachable as Logging.logger (see logging.LogFacade). */
object Logging {
    @JvmField
    val logger = LogFacade()
}
