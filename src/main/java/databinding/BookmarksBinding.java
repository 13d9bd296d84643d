/*
 * Holds the bookmarks screen's views: drawer, content area, audio player, notification container,
 * settings drawer, tab bar and toolbar. It matches ActivityNewstickerBinding field for field and
 * does no lookup or inflation itself.
 */
package databinding;

import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.prirador.live.ui._common.TabBarView;
import com.prirador.live.ui._common.ToolbarView;
import com.prirador.live.ui.audio.AudioPlayerView;
import com.prirador.live.ui.settings.SettingsNavView;

/**
 * Binding for activity_bookmarks: the drawer root (also the drawer field) and the views
 * BookmarksActivity reads.
 */
public final class BookmarksBinding implements ViewBinding {
  /**
   * getRoot returns this typed as DrawerLayout, so callers use drawer calls without casting.
   */
  public final DrawerLayout rootView;
  public final AudioPlayerView audioPlayer;
  public final DrawerLayout bookmarkActivityLayout;
  public final ConstraintLayout bookmarkContentLayout;
  public final RelativeLayout notificationContainer;
  public final SettingsNavView settingsView;
  public final TabBarView tabBarView;
  public final ToolbarView toolbar;

  /**
   * Arguments are kept as passed and unchecked. rootView and bookmarkActivityLayout are separate
   * parameters, so the caller may pass the same DrawerLayout for both.
   */
  public BookmarksBinding(DrawerLayout rootView, AudioPlayerView audioPlayer,
      DrawerLayout bookmarkActivityLayout, ConstraintLayout bookmarkContentLayout,
      RelativeLayout notificationContainer, SettingsNavView settingsView, TabBarView tabBarView,
      ToolbarView toolbar) {
    this.rootView = rootView;
    this.audioPlayer = audioPlayer;
    this.bookmarkActivityLayout = bookmarkActivityLayout;
    this.bookmarkContentLayout = bookmarkContentLayout;
    this.notificationContainer = notificationContainer;
    this.settingsView = settingsView;
    this.tabBarView = tabBarView;
    this.toolbar = toolbar;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }
}
