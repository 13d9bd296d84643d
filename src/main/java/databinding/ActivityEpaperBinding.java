/*
 * Holds the views of activity_epaper as public final fields. It has only a constructor and
 * getRoot, with no inflate or bind, so the code that creates it must find every view itself and
 * pass them in the order the constructor lists.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.navigation.NavigationView;
import com.prirador.live.ui._common.ToolbarView;
import com.prirador.live.ui.settings.SettingsNavView;

/**
 * Binding for activity_epaper: the DrawerLayout root (also the drawer) and the views EPaperActivity
 * looked up, in the order it hands them in.
 */
public final class ActivityEpaperBinding implements ViewBinding {
  public final DrawerLayout rootView;
  /**
   * A second reference typed DrawerLayout like rootView; nothing here checks that the two are the
   * same object.
   */
  public final DrawerLayout drawerLayout;
  public final ImageView ePaperAllEditionsButton;
  public final TextView ePaperAllEditionsLabel;
  public final ConstraintLayout ePaperContentLayout;
  public final FrameLayout ePaperFragmentContainer;
  public final ImageView ePaperMyEditionsButton;
  public final TextView ePaperMyEditionsLabel;
  public final ConstraintLayout ePaperNavigationBar;
  public final NavigationView navigationView;
  public final RelativeLayout notificationContainer;
  public final SettingsNavView settingsView;
  public final ToolbarView toolbar;

  /**
   * Each argument is stored as given with no null check, so a view missing from the layout
   * surfaces only when its field is first used.
   */
  public ActivityEpaperBinding(DrawerLayout rootView, DrawerLayout drawerLayout, ImageView ePaperAllEditionsButton,
      TextView ePaperAllEditionsLabel, ConstraintLayout ePaperContentLayout, FrameLayout ePaperFragmentContainer,
      ImageView ePaperMyEditionsButton, TextView ePaperMyEditionsLabel, ConstraintLayout ePaperNavigationBar,
      NavigationView navigationView, RelativeLayout notificationContainer, SettingsNavView settingsView,
      ToolbarView toolbar) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.ePaperAllEditionsButton = ePaperAllEditionsButton;
    this.ePaperAllEditionsLabel = ePaperAllEditionsLabel;
    this.ePaperContentLayout = ePaperContentLayout;
    this.ePaperFragmentContainer = ePaperFragmentContainer;
    this.ePaperMyEditionsButton = ePaperMyEditionsButton;
    this.ePaperMyEditionsLabel = ePaperMyEditionsLabel;
    this.ePaperNavigationBar = ePaperNavigationBar;
    this.navigationView = navigationView;
    this.notificationContainer = notificationContainer;
    this.settingsView = settingsView;
    this.toolbar = toolbar;
  }

  /**
   * Returns rootView as the binding's outermost view, the one to set as content.
   */
  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }
}
