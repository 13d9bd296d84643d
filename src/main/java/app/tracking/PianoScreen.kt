package app.tracking

/** The my-news tabs that are tracked as pages; value is the tab's index. */
enum class PianoScreen(val value: Int) {
    Reports(0),
    MyTopics(1),
    RecentTopics(2),
    AllTopics(3);

    companion object {
        fun fromValue(value: Int): PianoScreen? = entries.firstOrNull { it.value == value }
    }
}
