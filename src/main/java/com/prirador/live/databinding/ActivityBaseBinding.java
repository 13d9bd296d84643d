/*
 * Gives typed access to the activity_base views: inflate builds the layout with no parent and
 * looks up the content frame and both compose views by id without checking them, so any field
 * whose id is absent stays null.
 */
package com.prirador.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.prirador.live.R;
import com.prirador.live.ui._common.HbComposeView;

/**
 * Binding for activity_base: the content frame with its loading and error compose views.
 */
public final class ActivityBaseBinding implements ViewBinding {
  public final View rootView;
  public final FrameLayout content;
  public final HbComposeView errorContainer;
  public final HbComposeView loading;

  /**
   * Private, so inflate is the only way to get a binding.
   */
  private ActivityBaseBinding(View rootView, FrameLayout content, HbComposeView errorContainer,
      HbComposeView loading) {
    this.rootView = rootView;
    this.content = content;
    this.errorContainer = errorContainer;
    this.loading = loading;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityBaseBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_base, null, false);
    return new ActivityBaseBinding(root, root.findViewById(R.id.content),
        root.findViewById(R.id.errorContainer), root.findViewById(R.id.loading));
  }
}
