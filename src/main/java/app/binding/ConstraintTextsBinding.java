/*
 * Exposes the ConstraintLayout root of a content-text layout and its two divider views as public
 * final fields, each set once in the constructor; getRoot returns that root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintTextsBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final View contentTextDivider1;
  public final View contentTextDivider2;

  /**
   * Argument order matters: the four TextViews come first, so the sixth and seventh arguments are
   * the ones stored as contentTextDivider1 and contentTextDivider2.
   */
  public ConstraintTextsBinding(
      ConstraintLayout rootView,
      TextView firstTextView,
      TextView secondTextView,
      TextView thirdTextView,
      TextView fourthTextView,
      View contentTextDivider1,
      View contentTextDivider2) {
    this.rootView = rootView;
    this.contentTextDivider1 = contentTextDivider1;
    this.contentTextDivider2 = contentTextDivider2;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
