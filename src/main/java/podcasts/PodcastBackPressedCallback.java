/*
 * Decides what a back press does on the DownloadedPodcastsFragment screen, using the list in the
 * binding's secondary view. The drawer view model is read through the owner's playerViewModel
 * field and the launch view model through downloadedPodcastsViewModel, both via g_2.getValue. An
 * open drawer is closed first. Otherwise, if the list is at the top and tab 0 is selected, the
 * news item is selected. Any other case calls the fragment's scrollToTop.
 */
package podcasts;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.drawer.DrawerState;
import app.drawer.DrawerViewModel;
import app.main.LaunchViewModel;

import appset.ComponentHost;

import com.prirador.live.R;

import jh.g_2;

import podcast.ui.PodcastsState;
import podcast.ui.PodcastsViewModel;

/**
 * Back-press callback for {@link DownloadedPodcastsFragment}.
 *
 * <p>Closes the navigation drawer if it is open; otherwise navigates to the
 * news tab if the list is at the top and the first tab is selected; otherwise
 * calls {@code scrollToTop}.
 */
public final class PodcastBackPressedCallback extends OnBackPressedCallback {

    public final DownloadedPodcastsFragment owner;

    public PodcastBackPressedCallback(DownloadedPodcastsFragment owner) {
        // With true the callback starts enabled, so it catches back presses as soon as it is
        // registered.
        super(true);
        this.owner = owner;
    }

    @Override
    public void handleOnBackPressed() {
        DownloadedPodcastsFragment owner = this.owner;
        PodcastsViewModel manager =
            (PodcastsViewModel) ((g_2) owner.subscriptionViewModel).getValue();

        int currentTabPosition = (int) (
            (PodcastsState) manager.uiStateFlow.d.getValue()
        ).currentTabPosition;
        boolean isDownloadedTab = currentTabPosition == 0;

        ComponentHost b = owner.binding;
        b.getClass();
        // The secondary view is cast straight to RecyclerView. Its layout manager counts only if
        // it is a LinearLayoutManager; otherwise it becomes null below and is treated as at the
        // top.
        RecyclerView.LayoutManager firstChild = ((RecyclerView) b.secondary).getLayoutManager();

        LinearLayoutManager layoutManager;
        if (firstChild instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) firstChild;
        } else {
            layoutManager = null;
        }

        boolean isAtTop;
        // Scrolled means the first visible position is greater than 0. A value of 0, or -1 when
        // nothing is visible, leaves isAtTop true.
        if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() > 0) {
            isAtTop = false;
        } else {
            isAtTop = true;
        }

        if (((DrawerState) ((DrawerViewModel) ((g_2) owner.playerViewModel)
                .getValue()).state.d.getValue()).isNavDrawerOpened) {
            ((DrawerViewModel) ((g_2) owner.playerViewModel).getValue())
                .setDrawerOpen(false);
        } else if (isAtTop && isDownloadedTab) {
            ((LaunchViewModel) ((g_2) owner.downloadedPodcastsViewModel).getValue())
                .setSelectedIndex(R.id.news_navigation);
        } else {
            DownloadedPodcastsFragment.scrollToTop(owner);
        }
    }
}
