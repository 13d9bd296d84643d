package util

/**
 * The in-app link targets. A link matches by its path (path), by a part of the whole URL (url),
 * or, for the external browser, by the app's own host (host).
 */
enum class DeepLink(val path: String? = null, val url: String? = null, val host: String? = null) {
    ARTICLE,
    ARTICLE_GIVEAWAY(url = "magic-link-token="),
    BOOKMARKS(path = "/merkliste"),
    RESSORT(path = "/ressort/"),
    SETTINGS(path = "/einstellungen"),
    FAQ(path = "/faq"),
    MESSAGES(path = "/nachrichten"),
    E_PAPER(url = "app_target=epaper"),
    DPA(path = "/dpa/"),
    PODCASTS(path = "/podcasts/"),
    PODCAST_SERIES(path = "/podcasts/serien"),
    PODCAST_NAMED_SERIES,
    TOPIC_PAGE(path = "/themen/thema"),
    MY_NEWS(path = "/meine-news"),
    EXTERNAL_BROWSER(url = "app_target=browser", host = "news.example"),
    EXTERNAL_BROWSER_DOWNLOAD(path = "/download/", url = "app_target=download"),
    UNKNOWN,
}
