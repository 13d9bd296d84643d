package p.haeg.adapter

/** Whether an ad's video player started muted. */
enum class PlaybackState {
    Muted,
    UnMuted
}
