/*
 * Square, rectangle or no aspect shape, in ordinal order 0 to 2.
 */
package model;

public enum AspectShape {
    SQUARE,
    RECTANGLE,
    NONE
}
