/*
 * Sorts LocalDate values newest first by swapping the arguments passed to compareValues.
 */
package app.topic

import java.time.LocalDate

class ReverseDateComparator : Comparator<LocalDate> {
    override fun compare(a: LocalDate, b: LocalDate): Int = compareValues(b, a)
}
