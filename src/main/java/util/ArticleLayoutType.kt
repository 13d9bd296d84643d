package util

/** Layouts of an article's meta info: the layout string the backend sends. */
enum class ArticleLayoutType(val value: String) {
    DEFAULT("default"),
    PAGE_FLOW("pageflow");

    companion object {
        /** The layout for that string; DEFAULT for null or an unknown one. */
        @JvmStatic
        fun fromLayout(layout: String?): ArticleLayoutType = entries.firstOrNull { it.value == layout } ?: DEFAULT
    }
}
