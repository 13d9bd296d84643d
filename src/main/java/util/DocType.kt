package util

/** The document types of articles (the teaser's docType code). */
enum class DocType {
    ARTICLE,
    VIDEO,
    AUDIO_PODCAST,
    IMAGE_GALLERY,
    CHART_GALLERY,
    INFOGRAPHIC,
}
