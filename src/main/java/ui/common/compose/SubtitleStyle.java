/*
 * Chooses the text style and measures that HbSubtitle applies.
 */
package ui.common.compose;

public enum SubtitleStyle {
    TEASER,
    ARTICLE
}
