package publication

/** Which publication the app is showing; AnalyticsFacade derives its app identifier from it. */
enum class PublicationType {
    DIGITAL,
    EPAPER
}
