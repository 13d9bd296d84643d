package topics

import com.prirador.live.R

/** The my-news tabs as tracked categories; label is the tab's title string. */
enum class TopicCategory(val label: Int) {
    NEWS(R.string.my_news_tab_reports),
    MY_TOPICS(R.string.my_news_tab_my_topics),
    CURRENT_TOPICS(R.string.my_news_tab_recent_topics),
    ALL_TOPICS(R.string.my_news_tab_all_topics)
}
