package com.prirador.live.ui.podcasts.ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prirador.live.ui._common.PullToRefreshView;
import com.prirador.live.ui._common.RefreshView;

/**
 * Binding for fragment_latest_podcasts, built by LatestPodcastsFragment from the views it finds:
 * the ConstraintLayout root, the episode list, its pull-to-refresh button and the refresh view.
 */
public final class LatestPodcastsBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final RecyclerView latestPodcastsRecyclerView;
  public final PullToRefreshView pullToRefreshButton;
  public final RefreshView refreshView;

  public LatestPodcastsBinding(ConstraintLayout root, RecyclerView latestPodcastsRecyclerView,
      PullToRefreshView pullToRefreshButton, RefreshView refreshView) {
    this.root = root;
    this.latestPodcastsRecyclerView = latestPodcastsRecyclerView;
    this.pullToRefreshButton = pullToRefreshButton;
    this.refreshView = refreshView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
