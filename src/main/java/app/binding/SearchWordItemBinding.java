/*
 * Holds a recent-search row: the word text, a close ImageButton and a spacer view, plus the root
 * returned by getRoot. Callers set text and listeners through these final fields rather than
 * looking the views up.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of a recent search word row with its remove button.
 */
public final class SearchWordItemBinding implements ViewBinding {
  public final View rootView;
  public final ImageButton buttonClose;
  public final View spacer;
  public final TextView word;

  public SearchWordItemBinding(View rootView, ImageButton buttonClose, View spacer, TextView word) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.spacer = spacer;
    this.word = word;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
