/*
 * Gives callers the offer layout's views after checking that each required child exists, so the
 * fields can be used without null checks. inflate builds the view tree and hands it to bind. bind
 * looks up the five children by id in a fixed order and stops at the first one that is missing. A
 * missing child ends in a NullPointerException that names the id's resource name.
 */
package X2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.prirador.live.R;

/**
 * Binding of offer: the two options, the price text with its links, the buy button and the sign-in line.
 */
public final class OfferBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final MaterialButton actionButton;
  public final TextView actionText;
  public final ConstraintLayout firstOptionLayout;
  public final TextView priceText;
  public final ConstraintLayout secondOptionLayout;

  public OfferBinding(LinearLayout rootView, MaterialButton actionButton, TextView actionText,
      ConstraintLayout firstOptionLayout, TextView priceText, ConstraintLayout secondOptionLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionText = actionText;
    this.firstOptionLayout = firstOptionLayout;
    this.priceText = priceText;
    this.secondOptionLayout = secondOptionLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static OfferBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand, so passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OfferBinding bind(View rootView) {
    // id always holds the id currently being looked up, so after a break it names the view that
    // was not found.
    int id = 0;
    // The labelled block is left either by returning a binding or by a break, and only a break
    // reaches the throw below.
    missingId: {
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.actionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }
      id = R.id.firstOptionLayout;
      ConstraintLayout firstOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionLayout == null) {
        break missingId;
      }
      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }
      id = R.id.secondOptionLayout;
      ConstraintLayout secondOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionLayout == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new OfferBinding((LinearLayout) rootView, actionButton, actionText, firstOptionLayout, priceText,
          secondOptionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
