package util

/** Hosts of the app's own web content: site, embeds, live blogs. */
enum class EmbedHost(val value: String) {
    PRIRADOR("news.example"),
    PRIRADOR_EMBED("embed.news.example"),
    LIVE_BLOG("liveblog");

    val domain: String get() = value
    val host: String get() = value
}
