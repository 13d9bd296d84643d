package util

/** Kinds of links in article text and web content. */
enum class LinkType {
    ARTICLE,
    ARTICLE_LINK,
    TOPIC,
    TOPIC_PAGE,
    TOPIC_PAGE_LINK,
    WEB,
    WEBSITE_LINK,
    EXTERNAL,
    IN_APP_BROWSER,
    MAIL,
    MAIL_TO,
    OPEN_MAIL_ADDRESS_LINK,
    UNKNOWN,
}
