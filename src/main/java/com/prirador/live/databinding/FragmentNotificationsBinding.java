/*
 * Binds fragment_notifications, a scroll view holding one SettingsSwitchMenuItem per push channel,
 * in the same order as the NotificationChannel entries. inflate, which here always takes a parent
 * argument, inflates the layout and calls bind. bind looks up the six switches in order and throws
 * at the first one missing, so each binding it returns has all six set.
 */
package com.prirador.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.prirador.live.R;
import com.prirador.live.ui.settings._common.SettingsSwitchMenuItem;

/**
 * Binding of fragment_notifications: one switch row per push channel.
 */
public final class FragmentNotificationsBinding implements ViewBinding {
  /**
   * The layout root; bind casts it to ScrollView.
   */
  public final ScrollView rootView;
  public final SettingsSwitchMenuItem exclusives;
  public final SettingsSwitchMenuItem breaking;
  public final SettingsSwitchMenuItem finance;
  public final SettingsSwitchMenuItem epaper;
  public final SettingsSwitchMenuItem marketing;
  public final SettingsSwitchMenuItem podcast;

  /**
   * No checks here; bind is what makes sure the switches are non-null.
   */
  public FragmentNotificationsBinding(ScrollView rootView, SettingsSwitchMenuItem exclusives, SettingsSwitchMenuItem breaking, SettingsSwitchMenuItem finance, SettingsSwitchMenuItem epaper, SettingsSwitchMenuItem marketing, SettingsSwitchMenuItem podcast) {
    this.rootView = rootView;
    this.exclusives = exclusives;
    this.breaking = breaking;
    this.finance = finance;
    this.epaper = epaper;
    this.marketing = marketing;
    this.podcast = podcast;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * There is no parentless overload: pass null with attachToParent false to inflate unattached,
   * since attaching needs a non-null parent.
   */
  public static FragmentNotificationsBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNotificationsBinding bind(View rootView) {
    int id = 0;
    // Leaving this block by break means the view with the current id was not found.
    missingId: {
      id = R.id.exclusives;
      SettingsSwitchMenuItem exclusives = ViewBindings.findChildViewById(rootView, id);
      if (exclusives == null) {
        break missingId;
      }
      id = R.id.breaking;
      SettingsSwitchMenuItem breaking = ViewBindings.findChildViewById(rootView, id);
      if (breaking == null) {
        break missingId;
      }
      id = R.id.finance;
      SettingsSwitchMenuItem finance = ViewBindings.findChildViewById(rootView, id);
      if (finance == null) {
        break missingId;
      }
      id = R.id.epaper;
      SettingsSwitchMenuItem epaper = ViewBindings.findChildViewById(rootView, id);
      if (epaper == null) {
        break missingId;
      }
      id = R.id.marketing;
      SettingsSwitchMenuItem marketing = ViewBindings.findChildViewById(rootView, id);
      if (marketing == null) {
        break missingId;
      }
      id = R.id.podcast;
      SettingsSwitchMenuItem podcast = ViewBindings.findChildViewById(rootView, id);
      if (podcast == null) {
        break missingId;
      }
      // ClassCastException if the layout root is not a ScrollView.
      return new FragmentNotificationsBinding((ScrollView) rootView, exclusives, breaking, finance, epaper, marketing, podcast);
    }
    // e.g. with the podcast row removed from the layout, the first five lookups succeed, id is
    // R.id.podcast, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
