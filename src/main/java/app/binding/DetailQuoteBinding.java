/*
 * Holds the quote element's root, its author and quote texts, and a bottom spacer view, so callers
 * can fill the texts and adjust the spacer directly. All four references are final and set only by
 * the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the quote element: quote, author and bottom spacer.
 */
public final class DetailQuoteBinding implements ViewBinding {
  public final View rootView;
  public final View bottomSpacer;
  public final TextView detailQuoteAuthor;
  public final TextView detailQuoteDetail;

  public DetailQuoteBinding(View rootView, View bottomSpacer, TextView detailQuoteAuthor, TextView detailQuoteDetail) {
    this.rootView = rootView;
    this.bottomSpacer = bottomSpacer;
    this.detailQuoteAuthor = detailQuoteAuthor;
    this.detailQuoteDetail = detailQuoteDetail;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
