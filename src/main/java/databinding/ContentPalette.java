/*
 * Holds the article screen's views: the coordinator root, audio player, composable bottom bar,
 * notification container, page flow view and list. The fragment supplies each view; this type only
 * stores and exposes them.
 */
package databinding;

import android.widget.RelativeLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.prirador.live.ui._common.HbComposeView;
import com.prirador.live.ui.audio.AudioPlayerView;
import com.prirador.live.ui.pageflow.PageFlowView;

/**
 * Binding for the article screen (fragment_article); ArticleFragment hands in the views it looked up.
 */
public final class ContentPalette implements ViewBinding {
  public final CoordinatorLayout root;
  public final AudioPlayerView audioPlayer;
  public final HbComposeView bottomAppBar;
  public final RelativeLayout notificationContainer;
  public final PageFlowView pageFlowView;
  public final RecyclerView recyclerView;

  /**
   * Arguments are stored in order without checks; getRoot returns root typed as CoordinatorLayout.
   */
  public ContentPalette(CoordinatorLayout root, AudioPlayerView audioPlayer, HbComposeView bottomAppBar, RelativeLayout notificationContainer, PageFlowView pageFlowView, RecyclerView recyclerView) {
    this.root = root;
    this.audioPlayer = audioPlayer;
    this.bottomAppBar = bottomAppBar;
    this.notificationContainer = notificationContainer;
    this.pageFlowView = pageFlowView;
    this.recyclerView = recyclerView;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }
}
