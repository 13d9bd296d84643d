/*
 * Holds the root view and its three text views so a caller can set the number, subhead and detail
 * text without searching the view tree. Each reference is final and is assigned once in the
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the number-of-the-day element: its three texts.
 */
public final class DetailNumberOfTheDayBinding implements ViewBinding {
  public final View rootView;
  public final TextView detailNumberOfTheDayDetail;
  public final TextView detailNumberOfTheDayNumber;
  public final TextView detailNumberOfTheDaySubhead;

  public DetailNumberOfTheDayBinding(View rootView, TextView detailNumberOfTheDayDetail, TextView detailNumberOfTheDayNumber, TextView detailNumberOfTheDaySubhead) {
    this.rootView = rootView;
    this.detailNumberOfTheDayDetail = detailNumberOfTheDayDetail;
    this.detailNumberOfTheDayNumber = detailNumberOfTheDayNumber;
    this.detailNumberOfTheDaySubhead = detailNumberOfTheDaySubhead;
  }

  /**
   * Returns the same View that was passed to the constructor.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
