/*
 * Two reading editions, DIGITAL and E_PAPER, with ordinals 0 and 1.
 */
package model;

public enum ReadingEdition {
    DIGITAL,
    E_PAPER
}
