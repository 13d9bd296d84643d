/*
 * Names the two positions a teaser can take, top or bottom.
 */
package ui.common.compose;

public enum TeaserPosition {
    TOP,
    BOTTOM
}
