/*
 * Wraps one inflated latest-episode row and exposes its ten views as fields. inflate builds the
 * row with parent's layout params, adds it to parent on request, and hands it to the private
 * constructor. The constructor casts the root and looks up the nine children by id. None of these
 * lookups is checked, so a child missing from the layout leaves its field null.
 */
package com.prirador.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.prirador.live.R;
import com.prirador.live.ui.audio.AudioPlayButtonView;

/**
 * Binding for view_podcast_latest_item, one episode of the latest podcasts, with the views PodcastLatestAdapter and
 * its placeholder animator bind.
 */
public final class ViewPodcastLatestItemBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final AudioPlayButtonView audioPlayButton;
  public final TextView authors;
  public final ImageButton downloadButton;
  public final ProgressBar downloadProgressBar;
  public final ImageView image;
  public final TextView subtitle;
  public final TextView title;
  public final View detailsView;
  public final View actionView;

  private ViewPodcastLatestItemBinding(View root) {
    // Throws ClassCastException when the layout's root is not a ConstraintLayout.
    this.root = (ConstraintLayout) root;
    this.audioPlayButton = root.findViewById(R.id.audioPlayButton);
    this.authors = root.findViewById(R.id.authors);
    this.downloadButton = root.findViewById(R.id.downloadButton);
    this.downloadProgressBar = root.findViewById(R.id.downloadProgressBar);
    this.image = root.findViewById(R.id.image);
    this.subtitle = root.findViewById(R.id.subtitle);
    this.title = root.findViewById(R.id.title);
    // detailsView and actionView are typed as plain View, so they accept whatever view type the
    // layout uses for these ids.
    this.detailsView = root.findViewById(R.id.detailsView);
    this.actionView = root.findViewById(R.id.actionView);
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ViewPodcastLatestItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the row, so attachToParent alone decides whether it
    // is added; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_podcast_latest_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ViewPodcastLatestItemBinding(root);
  }
}
