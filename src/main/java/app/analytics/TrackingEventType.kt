package app.analytics

/** Whether a topic follow event reports a follow or an unfollow. */
enum class TrackingEventType {
    FOLLOW,
    UNFOLLOW,
}
