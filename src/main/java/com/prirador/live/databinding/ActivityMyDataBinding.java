/*
 * Holds typed references to the views of activity_my_data: the toolbar, the texts for login name
 * and access level, and the four account buttons. inflate inflates the layout and hands the root
 * to bind. bind looks up each required child in order and throws on the first one that is missing,
 * so a binding it returns has all seven child references set.
 */
package com.prirador.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.prirador.live.R;
import com.prirador.live.ui._common.ToolbarView;

/**
 * Binding of activity_my_data: the toolbar, the signed-in user's name and access level and the account's buttons.
 */
public final class ActivityMyDataBinding implements ViewBinding {
  /**
   * Layout root; bind casts it to LinearLayout.
   */
  public final LinearLayout rootView;
  public final ToolbarView toolbar;
  public final TextView myDataLoginName;
  public final TextView myDataAccessLevel;
  public final Button myDataCancelSubscriptionButton;
  public final Button myDataDeleteAccountButton;
  public final Button myDataLogoutButton;
  public final Button myDataOpenWebsiteLoginButton;

  /**
   * Takes the views as given; only bind checks them.
   */
  public ActivityMyDataBinding(LinearLayout rootView, ToolbarView toolbar, TextView myDataLoginName,
      TextView myDataAccessLevel, Button myDataCancelSubscriptionButton, Button myDataDeleteAccountButton,
      Button myDataLogoutButton, Button myDataOpenWebsiteLoginButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.myDataLoginName = myDataLoginName;
    this.myDataAccessLevel = myDataAccessLevel;
    this.myDataCancelSubscriptionButton = myDataCancelSubscriptionButton;
    this.myDataDeleteAccountButton = myDataDeleteAccountButton;
    this.myDataLogoutButton = myDataLogoutButton;
    this.myDataOpenWebsiteLoginButton = myDataOpenWebsiteLoginButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing supplies layout params for the root and it is left
   * unattached.
   */
  public static ActivityMyDataBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false so the parent only lends layout params; the root is added by
   * hand afterwards, which needs a non-null parent whenever attachToParent is true.
   */
  public static ActivityMyDataBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMyDataBinding bind(View rootView) {
    // Tracks the id of the current lookup so the exception after a break can name it.
    int id = 0;
    // Leaving this block by break means a view was missing; getting through to the return means
    // all seven were found.
    missingId: {
      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.myDataLoginName;
      TextView myDataLoginName = ViewBindings.findChildViewById(rootView, id);
      if (myDataLoginName == null) {
        break missingId;
      }
      id = R.id.myDataAccessLevel;
      TextView myDataAccessLevel = ViewBindings.findChildViewById(rootView, id);
      if (myDataAccessLevel == null) {
        break missingId;
      }
      id = R.id.myDataCancelSubscriptionButton;
      Button myDataCancelSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (myDataCancelSubscriptionButton == null) {
        break missingId;
      }
      id = R.id.myDataDeleteAccountButton;
      Button myDataDeleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (myDataDeleteAccountButton == null) {
        break missingId;
      }
      id = R.id.myDataLogoutButton;
      Button myDataLogoutButton = ViewBindings.findChildViewById(rootView, id);
      if (myDataLogoutButton == null) {
        break missingId;
      }
      id = R.id.myDataOpenWebsiteLoginButton;
      Button myDataOpenWebsiteLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (myDataOpenWebsiteLoginButton == null) {
        break missingId;
      }
      // Throws ClassCastException when the root of the layout is not a LinearLayout.
      return new ActivityMyDataBinding((LinearLayout) rootView, toolbar, myDataLoginName, myDataAccessLevel,
          myDataCancelSubscriptionButton, myDataDeleteAccountButton, myDataLogoutButton, myDataOpenWebsiteLoginButton);
    }
    // For example, with no logout button present, id is still R.id.myDataLogoutButton, so the
    // message carries that id's resource name, of the form package:id/myDataLogoutButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
