package settings

/** Which articles show banner ads, stored by ordinal as PreferencesDataSource.bannerAdLevel (the Ownfig secrets' value). */
enum class BannerAdLevel {
    NONE,
    METERED,
    ALL
}
