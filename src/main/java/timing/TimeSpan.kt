package timing

/** Capping intervals, given in minutes. */
object TimeSpan {
    /** The interval in milliseconds. */
    fun of(minutes: Float): Long = (minutes * 60_000).toLong()
}
