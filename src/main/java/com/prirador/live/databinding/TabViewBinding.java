/*
 * Binds tab_view, one tab's layout: bind casts the root to LinearLayout and finds the title text
 * by id without a check, so tabTitle is null if the layout lacks it.
 */
package com.prirador.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.prirador.live.R;

/**
 * Binding of tab_view: the title of one tab.
 */
public final class TabViewBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final TextView tabTitle;

  private TabViewBinding(LinearLayout rootView, TextView tabTitle) {
    this.rootView = rootView;
    this.tabTitle = tabTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Attaches to parent only when asked; parent must then be non-null.
   */
  public static TabViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TabViewBinding bind(View root) {
    return new TabViewBinding((LinearLayout) root, root.findViewById(R.id.tabTitle));
  }
}
