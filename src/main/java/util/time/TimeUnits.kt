/*
 * Divides the value a_2.s returns for the receiver by 1000.0, giving a Double.
 */
package util.time

import cl.a_2

fun Long.toSeconds(): Double = a_2.s(this) / 1000.0
