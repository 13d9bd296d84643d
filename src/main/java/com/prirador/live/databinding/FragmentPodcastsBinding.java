/*
 * Binds fragment_podcasts: inflate creates the layout, attaching it only when asked, and bind
 * casts the root to LinearLayout. bind then looks up the tab layout and the view pager with plain
 * findViewById, so a field is null when its id is absent, with no exception thrown.
 */
package com.prirador.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.prirador.live.R;

/**
 * Binding of fragment_podcasts: the tab row and the pager of the podcast lists under it.
 */
public final class FragmentPodcastsBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final TabLayout podcastsTabLayout;
  public final ViewPager2 podcastsViewPager;

  private FragmentPodcastsBinding(LinearLayout rootView, TabLayout podcastsTabLayout, ViewPager2 podcastsViewPager) {
    this.rootView = rootView;
    this.podcastsTabLayout = podcastsTabLayout;
    this.podcastsViewPager = podcastsViewPager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent supplies layout params and must be non-null when attachToParent is true.
   */
  public static FragmentPodcastsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_podcasts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPodcastsBinding bind(View root) {
    return new FragmentPodcastsBinding((LinearLayout) root, root.findViewById(R.id.podcastsTabLayout),
        root.findViewById(R.id.podcastsViewPager));
  }
}
