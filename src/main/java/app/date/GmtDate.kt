/*
 * Holds one instant both as calendar fields and as a timestamp, and orders instances by the
 * timestamp alone.
 */
package app.date

import kotlinx.serialization.Serializable

@Serializable
data class GmtDate(val seconds: Int, val minutes: Int, val hours: Int, val dayOfWeek: DayOfWeek, val dayOfMonth: Int, val dayOfYear: Int, val month: Month, val year: Int, val timestamp: Long) : Comparable<GmtDate> {
    /**
     * Only timestamp decides order, but the data class equals still compares every field, so
     * compareTo can return 0 for values that are not equal.
     */
    override fun compareTo(other: GmtDate): Int = timestamp.compareTo(other.timestamp)

    override fun toString(): String =
        "GMTDate(seconds=$seconds, minutes=$minutes, hours=$hours, dayOfWeek=$dayOfWeek, dayOfMonth=$dayOfMonth, " +
            "dayOfYear=$dayOfYear, month=$month, year=$year, timestamp=$timestamp)"

    companion object {
        init {
            gmtDate(0L)
        }
    }
}
