/*
 * Binds view_hb_ad_view: inflate creates the layout, and bind casts its root to LinearLayout and
 * looks up the ad container frame and the bottom divider with plain findViewById, leaving a field
 * null when its id is absent.
 */
package com.prirador.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.prirador.live.R;

/**
 * Binding of view_hb_ad_view: the container an ad view is placed in and the divider under it.
 */
public final class ViewHbAdViewBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final FrameLayout adViewContainer;
  /**
   * Typed as a plain View, so any kind of view can serve as the divider.
   */
  public final View dividerBottom;

  private ViewHbAdViewBinding(LinearLayout rootView, FrameLayout adViewContainer, View dividerBottom) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.dividerBottom = dividerBottom;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent gives the root its layout params, and the root is attached to it only when
   * attachToParent is true, which then requires parent to be non-null.
   */
  public static ViewHbAdViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_hb_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewHbAdViewBinding bind(View root) {
    return new ViewHbAdViewBinding((LinearLayout) root, root.findViewById(R.id.adViewContainer),
        root.findViewById(R.id.dividerBottom));
  }
}
