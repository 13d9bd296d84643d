/*
 * Logger at level NONE that ignores every message it is given, because write does nothing.
 */
package logging

class NoOpLogger : LevelLogger(LogLevel.NONE) {

    override fun write(level: LogLevel, msg: String) = Unit

}
