/*
 * Keeps a TeaserEndView root and its subtitle TextView; getRoot returns the TeaserEndView.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.news.ui.TeaserEndView;

public final class TextPairBinding implements ViewBinding {
  public final TeaserEndView rootView;

  public final TextView subtitle;

  /**
   * The subtitle is the third argument, after the title TextView, and both share a type.
   */
  public TextPairBinding(
      TeaserEndView rootView,
      TextView title,
      TextView subtitle) {
    this.rootView = rootView;
    this.subtitle = subtitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
