package util

/** Web pages the settings and account screens link to. */
enum class SettingsUrl(val url: String) {
    WEBSITE("https://www.news.example/"),
    SETTINGS_FAQ("https://www.news.example/faq/"),
    SETTINGS_AGB("https://www.news.example/agb/"),
    SETTINGS_IMPRINT("https://www.news.example/impressum/"),
    SETTINGS_PRIVACY("https://www.news.example/datenschutz/"),
    SETTINGS_ACCESSIBILITY("https://www.news.example/barrierefreiheit/"),
    SETTINGS_GAMES("https://www.news.example/spiele/"),
    LOGIN_PROFILE("https://account.news.example/profil/"),
    MANAGE_SUBSCRIPTIONS("https://account.news.example/abos/"),
    PARALLEL_READING_LIMIT_EXCEEDED("https://www.news.example/parallel-lesen/"),
    B2B_CONTACT("https://www.news.example/b2b/kontakt/");

    /** The url, under the name some callers use. */
    val value: String get() = url

    /** The page's full address, as the privacy screen opens it. */
    fun path(): String = url
}
