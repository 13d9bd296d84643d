package util

/** The UTM query parameters of shared and tracked links. */
enum class UtmParameter(val key: String) {
    SOURCE("utm_source"),
    MEDIUM("utm_medium"),
    CAMPAIGN("utm_campaign"),
}
