package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for fragment_downloaded_podcasts: the ConstraintLayout root, the list of downloaded
 * episodes and the layout shown while there are none, as DownloadedPodcastsFragment reads them.
 */
public final class FragmentDownloadedPodcastsBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final RecyclerView downloadedPodcastsRecyclerView;
  public final ConstraintLayout noDownloadedPodcastsYetLayout;

  public FragmentDownloadedPodcastsBinding(ConstraintLayout root, RecyclerView downloadedPodcastsRecyclerView,
      ConstraintLayout noDownloadedPodcastsYetLayout) {
    this.root = root;
    this.downloadedPodcastsRecyclerView = downloadedPodcastsRecyclerView;
    this.noDownloadedPodcastsYetLayout = noDownloadedPodcastsYetLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
