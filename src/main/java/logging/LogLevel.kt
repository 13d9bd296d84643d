package logging

/**
 * Declaration order sets severity: Logger2 compares these by position, with NONE highest.
 */
enum class LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    NONE;
}
