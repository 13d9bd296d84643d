/*
 * Holds one e-paper item's views; the caller finds them and passes them in, and nothing is
 * checked.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for view_epaper_item, under the names EPaperViewHolder and EPaperMyEditionsFragment read.
 */
public final class EPaperItemBinding implements ViewBinding {
  public final View root;
  public final ImageView selectedOverlay;
  public final ImageView updateIcon;
  public final ImageView coverImage;
  public final ProgressBar downloadProgress;
  public final TextView updateLabel;
  public final TextView dateText;

  /**
   * Parameter names differ from the fields they fill: deletionIndicator goes to selectedOverlay,
   * downloadButton to updateIcon, image to coverImage, progressBar to downloadProgress, sizeLabel
   * to updateLabel and title to dateText. Only position decides the mapping.
   */
  public EPaperItemBinding(View root, ImageView deletionIndicator, ImageView downloadButton, ImageView image,
      ProgressBar progressBar, TextView sizeLabel, TextView title) {
    this.root = root;
    this.selectedOverlay = deletionIndicator;
    this.updateIcon = downloadButton;
    this.coverImage = image;
    this.downloadProgress = progressBar;
    this.updateLabel = sizeLabel;
    this.dateText = title;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
