package model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The view types of feed items; a NewsItem's viewType is the ordinal. */
public enum NewsViewType {
    ARTICLE,
    OPENER,
    FINANCE,
    GALLERY,
    TEASER_N_IN_1,
    AD,
    NEWSTICKER_GALLERY,
    WEEKEND_STAGE,
    SPECIAL_STAGE;

    public static final List<NewsViewType> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));
}
