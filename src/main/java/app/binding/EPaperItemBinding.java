package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of an e-paper issue item: cover, title, size, download state.
 */
public final class EPaperItemBinding implements ViewBinding {
  public final View rootView;
  public final ImageView ePaperDeletionIndicator;
  public final ImageView ePaperDownloadButton;
  public final ImageView ePaperImage;
  public final ProgressBar ePaperProgressBar;
  public final TextView ePaperSizeLabel;
  public final TextView ePaperTitle;

  public EPaperItemBinding(View rootView, ImageView ePaperDeletionIndicator, ImageView ePaperDownloadButton, ImageView ePaperImage, ProgressBar ePaperProgressBar, TextView ePaperSizeLabel, TextView ePaperTitle) {
    this.rootView = rootView;
    this.ePaperDeletionIndicator = ePaperDeletionIndicator;
    this.ePaperDownloadButton = ePaperDownloadButton;
    this.ePaperImage = ePaperImage;
    this.ePaperProgressBar = ePaperProgressBar;
    this.ePaperSizeLabel = ePaperSizeLabel;
    this.ePaperTitle = ePaperTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
