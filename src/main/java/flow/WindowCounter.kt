/*
 * Keeps a stream's running total and acknowledged counts under the instance lock, so their
 * difference, unacknowledged, reads consistently.
 */
package flow

class WindowCounter(private val streamId: Int) {

    private var total = 0L

    private var acknowledged = 0L

    val unacknowledged: Long
        @Synchronized get() = total - acknowledged

    @Synchronized
    fun add(total: Long = 0L, acknowledged: Long = 0L) {
        check(total >= 0L)
        check(acknowledged >= 0L)

        this.total += total

        this.acknowledged += acknowledged
        // Throws if acknowledgements pass the total, after both increments are applied.
        check(this.acknowledged <= this.total)
    }

    override fun toString(): String =
        "WindowCounter(streamId=$streamId, total=$total, acknowledged=$acknowledged, unacknowledged=$unacknowledged)"

}
