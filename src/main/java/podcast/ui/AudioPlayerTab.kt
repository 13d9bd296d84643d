package podcast.ui

/**
 * What the downloaded-podcasts tab resolves from Koin to keep its list current; PodcastsRefresher
 * plays it and callers cast to that class.
 */
interface AudioPlayerTab
