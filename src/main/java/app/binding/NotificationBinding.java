/*
 * Holds the notification banner's root view, its icon and its title and subtitle texts so a caller
 * can fill them directly. The constructor stores each reference once, and getRoot returns the root
 * unchanged.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the notification banner: icon and two texts.
 */
public final class NotificationBinding implements ViewBinding {
  public final View rootView;
  public final ImageView notificationIcon;
  public final TextView notificationSubtitle;
  public final TextView notificationTitle;

  public NotificationBinding(View rootView, ImageView notificationIcon, TextView notificationSubtitle, TextView notificationTitle) {
    this.rootView = rootView;
    this.notificationIcon = notificationIcon;
    this.notificationSubtitle = notificationSubtitle;
    this.notificationTitle = notificationTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
