/*
 * View binding for activity_main: inflate creates the layout with no parent and passes it to bind,
 * the only way to build the binding since the constructor is private. Unlike the other bindings,
 * bind checks nothing: each field takes whatever findViewById returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.prirador.live.R;
import com.prirador.live.ui._common.HbComposeView;
import com.prirador.live.ui._common.ToolbarView;
import com.prirador.live.ui.audio.AudioPlayerView;
import com.prirador.live.ui.settings.SettingsNavView;

/**
 * Binding for activity_main: the app shell's drawer root with the views MainActivity reads.
 */
public final class ActivityMainBinding implements ViewBinding {
  public final DrawerLayout rootView;
  public final ToolbarView toolbar;
  public final FragmentContainerView navHostFragment;
  public final AudioPlayerView audioPlayer;
  public final View divider;
  public final BottomNavigationView bottomNavigation;
  public final RelativeLayout notificationContainer;
  public final HbComposeView dialogContainer;
  public final NavigationView navigationView;
  public final SettingsNavView settingsView;
  /**
   * Typed as plain View, so only View methods apply without a cast.
   */
  public final View mainLayout;

  private ActivityMainBinding(DrawerLayout rootView, ToolbarView toolbar,
      FragmentContainerView navHostFragment, AudioPlayerView audioPlayer, View divider,
      BottomNavigationView bottomNavigation, RelativeLayout notificationContainer,
      HbComposeView dialogContainer, NavigationView navigationView, SettingsNavView settingsView,
      View mainLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.navHostFragment = navHostFragment;
    this.audioPlayer = audioPlayer;
    this.divider = divider;
    this.bottomNavigation = bottomNavigation;
    this.notificationContainer = notificationContainer;
    this.dialogContainer = dialogContainer;
    this.navigationView = navigationView;
    this.settingsView = settingsView;
    this.mainLayout = mainLayout;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container until the caller places it.
    return bind(inflater.inflate(R.layout.activity_main, null, false));
  }

  public static ActivityMainBinding bind(View rootView) {
    // rootView is cast to DrawerLayout, so the layout's top element must be one; findViewById
    // takes each view type from the constructor parameter, so a view missing from the layout
    // becomes a null field rather than an exception, while a view of another type fails here with
    // ClassCastException.
    return new ActivityMainBinding((DrawerLayout) rootView,
        rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.navHostFragment),
        rootView.findViewById(R.id.audioPlayer),
        rootView.findViewById(R.id.divider),
        rootView.findViewById(R.id.bottomNavigation),
        rootView.findViewById(R.id.notificationContainer),
        rootView.findViewById(R.id.dialogContainer),
        rootView.findViewById(R.id.navigationView),
        rootView.findViewById(R.id.settingsView),
        rootView.findViewById(R.id.mainLayout));
  }
}
