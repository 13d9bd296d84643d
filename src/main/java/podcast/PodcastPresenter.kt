/*
 * Presenter contract that binds a PodcastListView and loads podcasts or deletes one by guid.
 */
package podcast

import ui.base.StateRenderer

interface PodcastPresenter : StateRenderer<PodcastListView> {
    fun loadPodcasts()
    fun removePodcast(guid: String)
}
