/*
 * Holds the newsticker screen's layout views as final public fields, so code that has the binding
 * reads them without looking them up again. The caller finds each view itself and passes it to the
 * constructor. Nothing here inflates a layout or checks the arguments.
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
 * Binding for activity_newsticker: the drawer root (also the drawer field) and the views
 * NewstickerActivity reads.
 */
public final class ActivityNewstickerBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as DrawerLayout, so callers reach drawer methods without a
   * cast.
   */
  public final DrawerLayout rootView;
  public final AudioPlayerView audioPlayer;
  public final DrawerLayout newstickerActivityLayout;
  public final ConstraintLayout newstickerContentLayout;
  public final RelativeLayout notificationContainer;
  public final SettingsNavView settingsView;
  public final TabBarView tabBarView;
  public final ToolbarView toolbar;

  /**
   * Each argument is stored as given, null included, so a view absent from the layout only shows
   * up when its field is used. The caller may pass the same DrawerLayout for rootView and
   * newstickerActivityLayout.
   */
  public ActivityNewstickerBinding(DrawerLayout rootView, AudioPlayerView audioPlayer,
      DrawerLayout newstickerActivityLayout, ConstraintLayout newstickerContentLayout,
      RelativeLayout notificationContainer, SettingsNavView settingsView, TabBarView tabBarView,
      ToolbarView toolbar) {
    this.rootView = rootView;
    this.audioPlayer = audioPlayer;
    this.newstickerActivityLayout = newstickerActivityLayout;
    this.newstickerContentLayout = newstickerContentLayout;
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
