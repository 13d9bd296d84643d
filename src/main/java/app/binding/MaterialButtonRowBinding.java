/*
 * Collects an ArticleGiveawayView root with its MaterialButton, three content TextViews and two
 * divider views. Each is kept in a final field set once by the constructor, and getRoot returns
 * the ArticleGiveawayView.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.news.ui.ArticleGiveawayView;

import com.google.android.material.button.MaterialButton;

public final class MaterialButtonRowBinding implements ViewBinding {
  public final ArticleGiveawayView rootView;

  public final MaterialButton materialButton;
  public final TextView contentFirstTextView;
  public final TextView contentListTextView;
  public final TextView contentSecondTextView;
  public final View divider1;
  public final View divider2;

  /**
   * The three TextView arguments come in the order first, list, second, and the compiler cannot
   * tell them apart. Callers must keep that order, or the fields will point at the wrong views.
   */
  public MaterialButtonRowBinding(
      ArticleGiveawayView rootView,
      MaterialButton materialButton,
      TextView contentFirstTextView,
      TextView contentListTextView,
      TextView contentSecondTextView,
      View divider1,
      View divider2) {
    this.rootView = rootView;
    this.materialButton = materialButton;
    this.contentFirstTextView = contentFirstTextView;
    this.contentListTextView = contentListTextView;
    this.contentSecondTextView = contentSecondTextView;
    this.divider1 = divider1;
    this.divider2 = divider2;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
