/*
 * Abstract random source whose subclasses supply raw bits, ints and floats, while nextInt(from,
 * until) is built on top of them. The companion is itself a Random2 that forwards every call to
 * the platform default source, so Random2.nextInt() works without an instance.
 */
package app.random

import platform.SystemRandomSource
import java.io.Serializable

abstract class Random2 {

    abstract fun nextBits(bitCount: Int): Int

    abstract fun nextInt(): Int

    abstract fun nextInt(until: Int): Int

    open fun nextInt(from: Int, until: Int): Int {
        checkRange(from, until)

        // The span may overflow: from = -2e9, until = 2e9 gives a negative n and takes the else
        // branch.
        val n = until - from
        if (n > 0 || n == Int.MIN_VALUE) {
            // Power-of-two span: take the top bits directly; otherwise reject values that would bias the modulo.
            if ((-n and n) == n) {
                // Example: from = 0, until = 8 gives n = 8, floorLog2 = 3, so three top bits give
                // 0..7. Int.MIN_VALUE also passes, since -n equals n, and takes 31 bits.
                return from + nextBits(floorLog2(n))
            }

            while (true) {
                // Shifting right by one leaves a non-negative 31-bit value.
                val rnd = nextInt() ushr 1
                val bits = rnd % n
                // The sum overflows to negative only when rnd lies in the last partial block of n
                // values; that draw is rejected and retried.
                if (rnd - bits + (n - 1) >= 0) {
                    return from + bits
                }
            }
        } else {
            // The span overflowed Int: draw until the value falls inside the range.
            while (true) {
                val rnd = nextInt()
                if (rnd in from until until) {
                    return rnd
                }
            }
        }
    }

    abstract fun nextFloat(): Float

    companion object : Random2(), Serializable {

        private val defaultRandom: Random2 = SystemRandomSource.random

        override fun nextBits(bitCount: Int): Int = defaultRandom.nextBits(bitCount)

        override fun nextInt(): Int = defaultRandom.nextInt()

        override fun nextInt(until: Int): Int = defaultRandom.nextInt(until)

        override fun nextInt(from: Int, until: Int): Int = defaultRandom.nextInt(from, until)

        override fun nextFloat(): Float = defaultRandom.nextFloat()
    }
}
