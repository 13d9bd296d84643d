/*
 * Holds the icon buttons, labels and touch overlay of the tab bar as final fields fixed at
 * construction, so tab bar code reads each tab's pair of views without lookups.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.prirador.live.ui._common.TabBarView;

/**
 * Binding of view_tab_bar, rooted at the TabBarView it is inflated into: the four tab icons and
 * labels and the bookmarks touch overlay.
 */
public final class TabBarBinding implements ViewBinding {
  public final TabBarView rootView;

  public final ImageButton bookmarks;

  public final TextView bookmarksLabel;

  public final ImageButton bookmarksTouch;

  public final ImageButton news;

  public final TextView newsLabel;

  public final ImageButton newsticker;

  public final TextView newstickerLabel;

  public final ImageButton podcastsIcon;

  public final TextView podcastsLabel;

  /**
   * Fields are assigned unchecked from the arguments of the same name. All the icons are
   * ImageButton and all the labels are TextView, so passing two tabs' views in swapped order
   * compiles but ties each tab's name to the other tab's view.
   */
  public TabBarBinding(TabBarView rootView, ImageButton bookmarks, TextView bookmarksLabel,
      ImageButton bookmarksTouch, ImageButton news, TextView newsLabel, ImageButton newsticker,
      TextView newstickerLabel, ImageButton podcastsIcon, TextView podcastsLabel, View topSpacer) {
    this.rootView = rootView;
    this.bookmarks = bookmarks;
    this.bookmarksLabel = bookmarksLabel;
    this.bookmarksTouch = bookmarksTouch;
    this.news = news;
    this.newsLabel = newsLabel;
    this.newsticker = newsticker;
    this.newstickerLabel = newstickerLabel;
    this.podcastsIcon = podcastsIcon;
    this.podcastsLabel = podcastsLabel;
  }

  /**
   * Returns the TabBarView typed only as View, so callers that need TabBarView methods read
   * rootView instead.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
