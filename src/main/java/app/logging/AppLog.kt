package app.logging

/** Log calls of the app: logging.AppLog under the name some callers import. */
typealias AppLog = logging.AppLog
