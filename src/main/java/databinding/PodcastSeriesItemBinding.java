package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for view_podcast_series_item, one series tile: the ConstraintLayout root, the author
 * line, the bottom spacer and the artwork, as PodcastSeriesAdapter hands them in.
 */
public final class PodcastSeriesItemBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final TextView authors;
  public final View bottomSpacer;
  public final ImageView image;

  public PodcastSeriesItemBinding(ConstraintLayout root, TextView authors, View bottomSpacer, ImageView image) {
    this.root = root;
    this.authors = authors;
    this.bottomSpacer = bottomSpacer;
    this.image = image;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
