/*
 * Keeps the floating action bar's views as final fields, stored unchanged as the caller passes
 * them.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prirador.live.ui._common.TextSizePopUpView;

/**
 * Binding of view_bottom_app_bar, the article's floating action bar: bookmark, read aloud, share and text size
 * buttons, its two labels, the collapsed icon and the text size popup.
 */
public final class FloatingActionBarBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final ImageView bookmarkButton;
  public final TextView firstLabel;
  public final TextView secondLabel;
  public final ImageView readAloudButton;
  public final ImageView shareButton;
  public final ImageView textSizeButton;
  public final ImageView collapsedIcon;
  public final TextSizePopUpView textSizePopUp;

  /**
   * bookmarkButton comes first, then the two labels, then four ImageViews in a row: read aloud,
   * share, text size and collapsed icon. The compiler catches no swap among those four, nor
   * between firstLabel and secondLabel.
   */
  public FloatingActionBarBinding(ConstraintLayout rootView, ImageView bookmarkButton, TextView firstLabel,
      TextView secondLabel, ImageView readAloudButton, ImageView shareButton, ImageView textSizeButton,
      ImageView collapsedIcon, TextSizePopUpView textSizePopUp) {
    this.rootView = rootView;
    this.bookmarkButton = bookmarkButton;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.readAloudButton = readAloudButton;
    this.shareButton = shareButton;
    this.textSizeButton = textSizeButton;
    this.collapsedIcon = collapsedIcon;
    this.textSizePopUp = textSizePopUp;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
