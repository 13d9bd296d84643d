/*
 * Holds the podcast activity's views as public final fields, each assigned once by the constructor
 * from arguments passed by position. getRoot returns the DrawerLayout root typed as such, so
 * drawer calls need no cast.
 */
package databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.prirador.live.ui._common.TabBarView;
import com.prirador.live.ui._common.ToolbarView;
import com.prirador.live.ui.audio.AudioPlayerView;
import com.prirador.live.ui.settings.SettingsNavView;

/**
 * Binding for activity_podcasts: the DrawerLayout root (also the drawer) and the views
 * PodcastActivity looks up, in the order it hands them in.
 */
public final class PodcastActivityBinding implements ViewBinding {
  public final DrawerLayout rootView;
  public final AudioPlayerView audioPlayer;
  public final RelativeLayout notificationContainer;
  public final ImageView placeholderBackground;
  public final ViewPager2 pager;
  public final ConstraintLayout podcastsActivityContentLayout;
  public final DrawerLayout podcastsActivityLayout;
  public final SettingsNavView settingsView;
  public final TabBarView tabBarView;
  public final ToolbarView toolbar;

  /**
   * The ten arguments are stored without null checks. rootView and podcastsActivityLayout share
   * the DrawerLayout type, so the compiler accepts them in either order. No other pair is exposed
   * this way, since each remaining parameter has a type of its own.
   */
  public PodcastActivityBinding(DrawerLayout rootView, AudioPlayerView audioPlayer,
      RelativeLayout notificationContainer, ImageView placeholderBackground, ViewPager2 pager,
      ConstraintLayout podcastsActivityContentLayout, DrawerLayout podcastsActivityLayout,
      SettingsNavView settingsView, TabBarView tabBarView, ToolbarView toolbar) {
    this.rootView = rootView;
    this.audioPlayer = audioPlayer;
    this.notificationContainer = notificationContainer;
    this.placeholderBackground = placeholderBackground;
    this.pager = pager;
    this.podcastsActivityContentLayout = podcastsActivityContentLayout;
    this.podcastsActivityLayout = podcastsActivityLayout;
    this.settingsView = settingsView;
    this.tabBarView = tabBarView;
    this.toolbar = toolbar;
  }

  /**
   * The DrawerLayout return type covariantly overrides the View return type that ViewBinding
   * declares.
   */
  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }
}
