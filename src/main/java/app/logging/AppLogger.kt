package app.logging

/** Log calls of the app: logging.AppLogger under the name some callers import. */
typealias AppLogger = logging.AppLogger
