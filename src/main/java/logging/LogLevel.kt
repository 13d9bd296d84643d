package logging

/**
 * Declaration order sets severity: LevelLogger compares these by position, with NONE highest.
 */
enum class LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    NONE;
}
