/*
 * Decides what a back press does on the LatestPodcastsFragment screen, combining the drawer state,
 * the selected podcast tab and the scroll position of the binding's recyclerView. An open
 * navigation drawer takes priority and is closed. Otherwise, if the list is at the top while tab 0
 * is selected, the launch view model switches to the news item. Anything else falls through to the
 * fragment's scrollToTopOrReload.
 */
package podcasts;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RefreshListBinding;
import app.drawer.DrawerState;
import app.drawer.DrawerViewModel;
import app.main.LaunchViewModel;

import com.prirador.live.R;

import jh.g_2;

import podcast.ui.PodcastsState;
import podcast.ui.PodcastsViewModel;

/**
 * Back-press callback for {@link LatestPodcastsFragment}.
 *
 * <p>Closes the navigation drawer if it is open; otherwise navigates to the
 * news tab if the list is at the top and the first tab is selected; otherwise
 * calls {@code scrollToTopOrReload}.
 */
public final class PodcastListBackCallback extends OnBackPressedCallback {

    public final LatestPodcastsFragment owner;

    public PodcastListBackCallback(LatestPodcastsFragment owner) {
        // true registers the callback as enabled from the start, so back presses reach
        // handleOnBackPressed right away.
        super(true);
        this.owner = owner;
    }

    @Override
    public void handleOnBackPressed() {
        PodcastsViewModel manager =
            (PodcastsViewModel) ((g_2) this.owner.viewModel).getValue();

        int currentTabPosition = (int) (
            (PodcastsState) manager.uiStateFlow.d.getValue()
        ).currentTabPosition;
        boolean isDownloadedTab = currentTabPosition == 0;

        RefreshListBinding b = this.owner.binding;
        b.getClass();
        RecyclerView.LayoutManager firstChild = b.recyclerView.getLayoutManager();

        LinearLayoutManager layoutManager;
        // Any layout manager that is not a LinearLayoutManager, or none at all, leaves null here,
        // and the next step then treats the list as at the top.
        if (firstChild instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) firstChild;
        } else {
            layoutManager = null;
        }

        boolean isAtTop;
        // Only a first visible position greater than 0 means the list is scrolled. Position 0, or
        // -1 for an empty list, both count as at the top.
        if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() > 0) {
            isAtTop = false;
        } else {
            isAtTop = true;
        }

        if (((DrawerState) ((DrawerViewModel) ((g_2) this.owner.drawerViewModel)
                .getValue()).state.d.getValue()).isNavDrawerOpened) {
            ((DrawerViewModel) ((g_2) this.owner.drawerViewModel).getValue())
                .setDrawerOpen(false);
        } else if (isAtTop && isDownloadedTab) {
            ((LaunchViewModel) ((g_2) this.owner.launchViewModel).getValue())
                .setSelectedIndex(R.id.news_navigation);
        } else {
            LatestPodcastsFragment.scrollToTopOrReload(this.owner);
        }
    }
}
