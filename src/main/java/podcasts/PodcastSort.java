package podcasts;

/**
 * Sections of the podcast lists.
 */
public enum PodcastSort {
    /**
     * Declaration order sets ordinal(): LATEST 0, SERIES 1, DOWNLOADS 2.
     */
    LATEST,
    SERIES,
    DOWNLOADS;

    PodcastSort() {
    }
}
