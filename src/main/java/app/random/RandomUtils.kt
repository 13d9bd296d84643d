/*
 * Range checks and bit helpers used by Random2.
 */
package app.random

fun emptyRangeMessage(from: Any, until: Any): String = "Random range is empty: [$from, $until)."

fun checkRange(from: Int, until: Int) {
    require(until > from) { emptyRangeMessage(from, until) }
}

/**
 * Example: n = 10 has 28 leading zeros, so 31 - 28 = 3.
 */
fun floorLog2(n: Int): Int =
    Int.SIZE_BITS - 1 - n.countLeadingZeroBits()

// Upper bitCount bits of value; 0 when bitCount is 0.
fun takeBits(value: Int, bitCount: Int): Int =
    (value ushr (32 - bitCount)) and (-bitCount shr 31)

/**
 * Converts a closed IntRange to the half-open form of nextInt.
 */
fun Random2.defaultNextInt(range: IntRange): Int {
    return when {
        range.isEmpty() -> throw IllegalArgumentException("Cannot get random in empty range: $range")
        // Example: 1..10 becomes nextInt(1, 11).
        range.last < Int.MAX_VALUE -> nextInt(range.first, range.last + 1)
        // When last is Int.MAX_VALUE, the bounds shift down by one and the result shifts back up.
        range.first > Int.MIN_VALUE -> nextInt(range.first - 1, range.last) + 1
        else -> nextInt()
    }
}
