/*
 * Level shortcuts all go through log, which hands a message to the subclass's write only at or
 * above the logger's level.
 */
package logging

abstract class LevelLogger constructor(val level: LogLevel) {

    fun debug(msg: String) = log(LogLevel.DEBUG, msg)

    fun error(msg: String) = log(LogLevel.ERROR, msg)

    fun info(msg: String) = log(LogLevel.INFO, msg)

    fun log(lvl: LogLevel, msg: String) {
        // Compares enum order: at WARNING, ERROR passes and INFO is dropped.
        if (level <= lvl) {
            write(lvl, msg)
        }
    }

    fun warning(msg: String) = log(LogLevel.WARNING, msg)

    abstract fun write(level: LogLevel, msg: String)

}
