/*
 * Keeps the subscription sheet's views as public final fields assigned once in the constructor.
 * Code that only knows ViewBinding reaches the ScrollView root through getRoot, and all other code
 * reads the fields directly.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding of fragment_subscription, built by SubscriptionFragment.onCreateView from its own lookups:
 * the views of the subscription sheet that it fills and listens to.
 */
public final class FragmentSubscriptionBinding implements ViewBinding {
  public final ScrollView rootView;
  public final ImageButton closeButton;
  public final TextView headerText;
  public final RelativeLayout offerLayout;
  public final TextView offerTitleText;
  public final TextView offerText;
  public final TextView noteText;
  public final View topDivider;
  public final View bottomDivider;
  public final TextView termsText;
  public final MaterialButton subscribeButton;
  public final ConstraintLayout contentLayout;

  /**
   * The twelve arguments are stored as given, with no null checks. Five are TextView and two are
   * plain View, so the compiler cannot catch a swap such as offerText for offerTitleText or
   * topDivider for bottomDivider. Keep this order in step with the caller.
   */
  public FragmentSubscriptionBinding(ScrollView rootView, ImageButton closeButton, TextView headerText,
      RelativeLayout offerLayout, TextView offerTitleText, TextView offerText, TextView noteText, View topDivider,
      View bottomDivider, TextView termsText, MaterialButton subscribeButton, ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.headerText = headerText;
    this.offerLayout = offerLayout;
    this.offerTitleText = offerTitleText;
    this.offerText = offerText;
    this.noteText = noteText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.termsText = termsText;
    this.subscribeButton = subscribeButton;
    this.contentLayout = contentLayout;
  }

  /**
   * The covariant ScrollView return lets callers use ScrollView methods on the root without a
   * cast.
   */
  @Override
  public ScrollView getRoot() {
    return rootView;
  }
}
