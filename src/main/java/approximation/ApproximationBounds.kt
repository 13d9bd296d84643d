/*
 * Generic pair holding a lower and an upper bound.
 */
package approximation

public data class ApproximationBounds<T>(
        public val lower: T,
        public val upper: T
)
