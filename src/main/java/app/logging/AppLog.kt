package app.logging

import logging.LogFacade

/** Log calls of the app (see logging.LogFacade). */
object AppLog : LogFacade() {
    @JvmField
    val logger = LogFacade()
}
