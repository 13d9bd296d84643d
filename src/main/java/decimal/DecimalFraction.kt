package decimal

import errors.Unreachable
import kotlin.math.abs
import kotlin.math.max
import text.StringUtils

/**
 * This is a class designed to compare decimal numbers with each other.
 * For example, it can compare 0.0999999 with 0.1
 *
 * Internally, the numbers are represented as scaledValue/(10^digits)
 */
class DecimalFraction(val scaledValue: Int, val digits: Int) : Comparable<DecimalFraction> {
    init {
        if (digits < 0) {
            Unreachable.throwError("Digits must be non-negative, but was $digits")
        }
    }

    /**
     * Rescales this value to match the requested number of fractional digits
     * Mind that if "digits" are decreased, then the value is truncated.
     * For example 8567/1000 = 8.567 would be rescaled into 856/100 = 8.56
     */
    fun rescale(digits: Int): Int {
        // Kotlin integer division truncates toward zero, so -8567/1000 rescaled to 2 digits gives
        // -856.
        if (digits == this.digits) return this.scaledValue
        val powersOfTen = PowerOfTenTable.powersOfTen
        return if (digits > this.digits) {
            // If digits are increased, it does not affect precision
            scaledValue * powersOfTen[digits - this.digits]
        } else {
            // If digits are decreased, then the dropped digits are truncated
            scaledValue / powersOfTen[this.digits - digits]
        }
    }

    override fun compareTo(other: DecimalFraction): Int {
        // Both sides are widened to the larger digit count, so rescale only multiplies and drops
        // no digits. For example, 0.0999999 against 0.1 compares 999999 with 1000000.
        val digits = max(digits, other.digits)
        val li = rescale(digits).compareTo(other.rescale(digits))
        return li
    }

    /**
     * Equality uses the same widening as compareTo, so 5/10 equals 50/100.
     */
    override fun equals(other: Any?): Boolean {
        if (other is DecimalFraction) {
            val digits = max(digits, other.digits)
            val rescale = rescale(digits)
            val otherScaled = other.rescale(digits)
            return rescale.compareTo(otherScaled) == 0
        }
        return false
    }

    /**
     * Values that are equal can differ in scaledValue and digits, as 5/10 and 50/100 do, so this
     * always throws instead of hashing.
     */
    override fun hashCode(): Int {
        throw UnsupportedOperationException("DecimalFraction is not supposed to be used as a hash key")
    }

    override fun toString(): String {
        val powerOfTen = PowerOfTenTable.powersOfTen[digits]
        val scaledValue = scaledValue
        // For 8005 with 3 digits, intPart is 8, and 5 + 1000 = 1005 becomes "005", giving "8.005".
        val intPart = scaledValue / powerOfTen
        // Adding the power of ten keeps leading zeros; the extra leading "1" is removed again
        val fracPart = StringUtils.removePrefix("1", (abs(scaledValue % powerOfTen) + powerOfTen).toString())
        val sign = if (scaledValue < 0 && intPart == 0) "-" else ""
        return "$sign$intPart.$fracPart"
    }
}
