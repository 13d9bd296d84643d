package app.article.state

/** The orientation of an article image as the backend names it; picks which image size is shown. */
enum class ImageOrientation(val value: String) {
    ORIGINAL("original"),
    HORIZONTAL("horizontal"),
    VERTICAL("vertical"),
    SQUARE("square");

    companion object {
        /** ORIGINAL for null or an unknown name. */
        fun from(value: String?): ImageOrientation = entries.firstOrNull { it.value == value } ?: ORIGINAL
    }
}
