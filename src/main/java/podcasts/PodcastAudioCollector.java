/*
 * Reacts to each DownloadPodcastState emitted by the DownloadedPodcastsFragment's flow. When the
 * state names a podcast id and its delete flag is set, several steps follow. The download is
 * removed from the store and the list refreshed. If the player's current media has that id,
 * playback is stopped and reset. The RecyclerView adapter then redraws all rows, and the search is
 * cleared. A null id or a false flag changes nothing, and each path returns z_2.a without
 * suspending.
 */
package podcasts;

import androidx.recyclerview.widget.RecyclerView;

import appset.ComponentHost;

import audio.FragmentLifecycleHook;

import com.prirador.live.util.controller.audio.PlayerPosition;

import jh.g_2;
import jh.z_2;

import podcast.ui.AudioPlayerTab;
import podcast.ui.DownloadPodcastState;
import podcast.ui.PodcastsRefresher;
import podcast.ui.SearchViewModel;

import toolbar.EditorController;

/**
 * Flow collector of {@link DownloadedPodcastsFragment}.
 *
 * <p>For each emitted {@link DownloadPodcastState} that asks to delete a
 * podcast, removes it, stops the player if it plays that podcast, and
 * refreshes the list.
 */
public final class PodcastAudioCollector implements uk.i {

    public final DownloadedPodcastsFragment owner;

    public PodcastAudioCollector(DownloadedPodcastsFragment owner) {
        this.owner = owner;
    }

    @Override
    public Object emit(Object value, oh.c continuation) {
        DownloadPodcastState state = (DownloadPodcastState) value;
        String deletedPodcastId = state.deletablePodcastId;
        // Both a non-null id and shouldDeletePodcast are needed. For example, an id with the flag
        // false leaves the store, the player and the list untouched.
        if (deletedPodcastId != null) {
            DownloadedPodcastsFragment fragment = this.owner;
            Object teaserViewModel = fragment.teaserViewModel;
            boolean shouldDeletePodcast = state.shouldDeletePodcast;

            if (shouldDeletePodcast) {
                PodcastsRefresher listManager =
                    (PodcastsRefresher) (AudioPlayerTab)
                        ((g_2) fragment.downloadStateObserver).getValue();
                listManager.getClass();
                // The removal happens before refreshList, so the refreshed list no longer holds
                // the podcast.
                listManager.store.removeDownload(deletedPodcastId);
                listManager.refreshList();

                FragmentLifecycleHook playerViewModel =
                    (FragmentLifecycleHook)
                        ((g_2) teaserViewModel).getValue();
                // The call is written as deletedPodcastId.equals(...), so a null CMS id on the
                // current media fails the match instead of throwing.
                if (deletedPodcastId.equals(
                        playerViewModel.audioController.getMediaData().getCmsId())) {

                    FragmentLifecycleHook player2 =
                        (FragmentLifecycleHook)
                            ((g_2) teaserViewModel).getValue();
                    // The stop is sent with TeaserAudioButton as the player position. After that,
                    // the editor controller is marked as not playing and the player is reset, in
                    // that order.
                    PlayerPosition playerType = PlayerPosition.TeaserAudioButton;
                    player2.getClass();
                    playerType.getClass();
                    player2.audioController.stop(playerType);

                    ((EditorController) ((g_2) fragment.analyticsViewModel).getValue())
                        .setPlaying(false);

                    ((FragmentLifecycleHook)
                            ((g_2) teaserViewModel).getValue()).resetPlayer();
                }

                ComponentHost b = fragment.binding;
                b.getClass();
                RecyclerView.Adapter adapter =
                    ((RecyclerView) b.secondary).getAdapter();
                // A RecyclerView with no adapter set returns null here, and the redraw is then
                // skipped.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                SearchViewModel searchVM =
                    (SearchViewModel)
                        ((g_2) fragment.downloadStateViewModel).getValue();
                searchVM.clearSearch();
            }
        }
        return z_2.a;
    }
}
