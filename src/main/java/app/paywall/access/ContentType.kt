package app.paywall.access

/** The kind of content an access check is made for. */
enum class ContentType {
    ARTICLE,
    EPAPER,
}
