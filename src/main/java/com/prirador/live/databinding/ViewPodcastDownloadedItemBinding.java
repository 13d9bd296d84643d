/*
 * Holds the eight views of one inflated downloaded-episode row as fields, so callers reach them
 * without searching the view tree. The static inflate builds the row, adds it to the parent on
 * request, and then looks up the seven children one after another. A binding is returned only when
 * every lookup succeeds; otherwise inflate throws, naming the first view not found. The public
 * constructor takes views that were already found and uses them as given.
 */
package com.prirador.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.prirador.live.R;
import com.prirador.live.ui.audio.AudioPlayButtonView;

/**
 * Binding for view_podcast_downloaded_item, one row of the downloaded episodes, with the views
 * PodcastDownloadsAdapter binds.
 */
public final class ViewPodcastDownloadedItemBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final AudioPlayButtonView audioPlayButton;
  public final TextView authors;
  public final ImageButton downloadButton;
  public final ImageView image;
  public final ImageView selectionIndicator;
  public final TextView subtitle;
  public final TextView title;

  /**
   * Stores the given views with no null checks, so it is up to the caller to pass real views.
   */
  public ViewPodcastDownloadedItemBinding(ConstraintLayout root, AudioPlayButtonView audioPlayButton, TextView authors,
      ImageButton downloadButton, ImageView image, ImageView selectionIndicator, TextView subtitle, TextView title) {
    this.root = root;
    this.audioPlayButton = audioPlayButton;
    this.authors = authors;
    this.downloadButton = downloadButton;
    this.image = image;
    this.selectionIndicator = selectionIndicator;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ViewPodcastDownloadedItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent supply the root's layout params without attaching it,
    // so the returned view is the row itself and not the parent; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_podcast_downloaded_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id always holds the id of the most recent lookup, so the exception names exactly the view
    // that failed; for example, if subtitle is absent the chain stops there and id is
    // R.id.subtitle at the throw.
    int id = R.id.audioPlayButton;
    AudioPlayButtonView audioPlayButton = root.findViewById(id);
    if (audioPlayButton != null) {
      id = R.id.authors;
      TextView authors = root.findViewById(id);
      if (authors != null) {
        id = R.id.downloadButton;
        ImageButton downloadButton = root.findViewById(id);
        if (downloadButton != null) {
          id = R.id.image;
          ImageView image = root.findViewById(id);
          if (image != null) {
            id = R.id.selectionIndicator;
            ImageView selectionIndicator = root.findViewById(id);
            if (selectionIndicator != null) {
              id = R.id.subtitle;
              TextView subtitle = root.findViewById(id);
              if (subtitle != null) {
                id = R.id.title;
                TextView title = root.findViewById(id);
                if (title != null) {
                  // The cast expects the layout's root to be a ConstraintLayout; any other root
                  // type throws ClassCastException here.
                  return new ViewPodcastDownloadedItemBinding((ConstraintLayout) root, audioPlayButton, authors,
                      downloadButton, image, selectionIndicator, subtitle, title);
                }
              }
            }
          }
        }
      }
    }
    // This line is reached only after a failed lookup, and by then the row has already been added
    // to parent if attachToParent was true.
    throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
  }
}
