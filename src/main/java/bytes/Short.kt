/*
 * Swaps a Short's two bytes using the JDK, so 0x1234 becomes 0x3412.
 */
package bytes

inline fun Short.reverseBytes(): Short {
    return java.lang.Short.reverseBytes(this)
}
