package app.service.bridge

/** What the user is doing, sent as the capping requests' mode parameter. */
enum class CappingMode(val value: String) {
    READING("reading")
}
