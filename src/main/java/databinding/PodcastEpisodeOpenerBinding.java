/*
 * Keeps the views of the series header in final fields fixed at construction, with getRoot
 * exposing the ConstraintLayout root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for view_podcast_episode_opener, the series header above its episodes, as
 * PodcastEpisodesAdapter hands the views in.
 */
public final class PodcastEpisodeOpenerBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final TextView authors;
  public final View bottomSpacer;
  public final ImageView image;
  public final TextView title;

  /**
   * Arguments are stored as passed. authors and title are both TextView, so the compiler does not
   * catch the two being swapped.
   */
  public PodcastEpisodeOpenerBinding(ConstraintLayout root, TextView authors, View bottomSpacer, ImageView image, TextView title) {
    this.root = root;
    this.authors = authors;
    this.bottomSpacer = bottomSpacer;
    this.image = image;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
