/*
 * Six content kinds; fromViewType maps view types 0 to 5 onto these ordinals.
 */
package model;

public enum ContentKind {
    ARTICLE,
    VIDEO,
    AUDIO_PODCAST,
    IMAGE_GALLERY,
    CHART_GALLERY,
    INFOGRAPHIC
}
