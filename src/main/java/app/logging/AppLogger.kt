package app.logging

import logging.LogFacade

/** Log calls of the app (see logging.LogFacade). */
object AppLogger : LogFacade()
