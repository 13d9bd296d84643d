/*
 * Immutable pair of integer x and y coordinates.
 */
package app.metering.ui

internal data class Position(val x: Int, val y: Int)
