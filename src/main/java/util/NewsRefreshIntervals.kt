package util

import java.util.concurrent.TimeUnit

/** How often a screen reloads its content, in milliseconds. */
enum class NewsRefreshIntervals(val interval: Long) {
    PODCAST(TimeUnit.SECONDS.toMillis(1)),
    RESSORT(TimeUnit.MINUTES.toMillis(5)),
    RESSORT_INDEX(TimeUnit.MINUTES.toMillis(10)),
    RESSORT_INDEX_ERROR(TimeUnit.SECONDS.toMillis(30));

    val intervalMillis: Long get() = interval

    fun intervalMillis(): Long = interval

    fun toMillis(): Long = interval
}
