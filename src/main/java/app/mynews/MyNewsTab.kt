package app.mynews

import com.prirador.live.R

/** The my-news tabs; titleRes is the tab's title and the id the screen selects it by. */
enum class MyNewsTab(val titleRes: Int) {
    REPORTS(R.string.my_news_tab_reports),
    MY_TOPICS(R.string.my_news_tab_my_topics),
    RECENT_TOPICS(R.string.my_news_tab_recent_topics),
    ALL_TOPICS(R.string.my_news_tab_all_topics)
}
