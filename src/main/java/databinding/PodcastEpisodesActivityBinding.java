/*
 * Holds the eleven views of the episodes activity in public final fields, each set once by the
 * constructor. Callers read the fields directly, and code that only knows ViewBinding gets the
 * DrawerLayout root through getRoot. No view is looked up here, so the binding is only as complete
 * as the arguments it receives.
 */
package databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.navigation.NavigationView;
import com.prirador.live.ui._common.TabBarView;
import com.prirador.live.ui._common.ToolbarView;
import com.prirador.live.ui.audio.AudioPlayerView;
import com.prirador.live.ui.settings.SettingsNavView;

/**
 * Binding for activity_podcast_episodes: the DrawerLayout root (also the drawer) and the views
 * PodcastEpisodesActivity looks up, in the order it hands them in.
 */
public final class PodcastEpisodesActivityBinding implements ViewBinding {
  public final DrawerLayout rootView;
  public final AudioPlayerView audioPlayer;
  public final NavigationView navigationView;
  public final RelativeLayout notificationContainer;
  public final ImageView placeholderBackground;
  public final FragmentContainerView podcastEpisodesFragment;
  public final ConstraintLayout podcastsActivityContentLayout;
  public final DrawerLayout podcastsActivityLayout;
  public final SettingsNavView settingsView;
  public final TabBarView tabBarView;
  public final ToolbarView toolbar;

  /**
   * Arguments are assigned without checks, so nulls pass through to the fields. rootView and
   * podcastsActivityLayout are the only pair with the same type, DrawerLayout, and can be swapped
   * without a compile error; every other parameter has a distinct type. podcastEpisodesFragment is
   * a FragmentContainerView, the view that hosts a fragment, not the fragment itself.
   */
  public PodcastEpisodesActivityBinding(DrawerLayout rootView, AudioPlayerView audioPlayer,
      NavigationView navigationView, RelativeLayout notificationContainer, ImageView placeholderBackground,
      FragmentContainerView podcastEpisodesFragment, ConstraintLayout podcastsActivityContentLayout,
      DrawerLayout podcastsActivityLayout, SettingsNavView settingsView, TabBarView tabBarView,
      ToolbarView toolbar) {
    this.rootView = rootView;
    this.audioPlayer = audioPlayer;
    this.navigationView = navigationView;
    this.notificationContainer = notificationContainer;
    this.placeholderBackground = placeholderBackground;
    this.podcastEpisodesFragment = podcastEpisodesFragment;
    this.podcastsActivityContentLayout = podcastsActivityContentLayout;
    this.podcastsActivityLayout = podcastsActivityLayout;
    this.settingsView = settingsView;
    this.tabBarView = tabBarView;
    this.toolbar = toolbar;
  }

  /**
   * The covariant DrawerLayout return means no cast is needed to open or close the drawer.
   */
  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }
}
