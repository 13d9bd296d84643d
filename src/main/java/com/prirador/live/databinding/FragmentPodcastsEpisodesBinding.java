/*
 * Binds fragment_podcasts_episodes, whose root must be a LinearLayout: inflate creates the layout
 * and calls bind. bind looks up the episode RecyclerView, the pull-to-refresh button and the
 * refresh view without checking them, so any of the three is null if its id is missing.
 */
package com.prirador.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prirador.live.R;
import com.prirador.live.ui._common.PullToRefreshView;
import com.prirador.live.ui._common.RefreshView;

/**
 * Binding of fragment_podcasts_episodes: the episode list, its pull-to-refresh button and the
 * refresh view.
 */
public final class FragmentPodcastsEpisodesBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final RecyclerView podcastEpisodesRecyclerView;
  public final PullToRefreshView pullToRefreshButton;
  public final RefreshView refreshView;

  /**
   * Private, so a binding comes only from bind or inflate.
   */
  private FragmentPodcastsEpisodesBinding(LinearLayout rootView, RecyclerView podcastEpisodesRecyclerView,
      PullToRefreshView pullToRefreshButton, RefreshView refreshView) {
    this.rootView = rootView;
    this.podcastEpisodesRecyclerView = podcastEpisodesRecyclerView;
    this.pullToRefreshButton = pullToRefreshButton;
    this.refreshView = refreshView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is added to parent only when attachToParent is true, which then needs a non-null
   * parent; otherwise parent only shapes the root's layout params.
   */
  public static FragmentPodcastsEpisodesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_podcasts_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPodcastsEpisodesBinding bind(View root) {
    return new FragmentPodcastsEpisodesBinding((LinearLayout) root, root.findViewById(R.id.podcastEpisodesRecyclerView),
        root.findViewById(R.id.pullToRefreshButton), root.findViewById(R.id.refreshView));
  }
}
