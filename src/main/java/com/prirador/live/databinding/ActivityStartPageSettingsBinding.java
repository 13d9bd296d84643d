/*
 * Binds activity_start_page_settings: the toolbar and the two start page choices, e-paper and
 * standard, both typed as CheckBox. inflate creates the layout and defers to bind, which looks up
 * the three children in order and throws on the first one missing. The class holds only
 * references; it does not make the two boxes exclusive of each other.
 */
package com.prirador.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.CheckBox;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.prirador.live.R;
import com.prirador.live.ui._common.ToolbarView;

/**
 * Binding of activity_start_page_settings: the toolbar above the start page choice: standard or e-paper.
 */
public final class ActivityStartPageSettingsBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final ToolbarView toolbar;
  /**
   * Typed as CheckBox, so bind throws ClassCastException if the view with this id is some other
   * kind of view.
   */
  public final CheckBox ePaperRadioButton;
  public final CheckBox standardRadioButton;

  public ActivityStartPageSettingsBinding(LinearLayout rootView, ToolbarView toolbar, CheckBox ePaperRadioButton, CheckBox standardRadioButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ePaperRadioButton = ePaperRadioButton;
    this.standardRadioButton = standardRadioButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityStartPageSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView needs it.
   */
  public static ActivityStartPageSettingsBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_start_page_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityStartPageSettingsBinding bind(View rootView) {
    int id = 0;
    // Lookups run toolbar, e-paper, standard; the first null breaks out with id still set to that
    // view's id.
    missingId: {
      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.ePaperRadioButton;
      CheckBox ePaperRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (ePaperRadioButton == null) {
        break missingId;
      }
      id = R.id.standardRadioButton;
      CheckBox standardRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (standardRadioButton == null) {
        break missingId;
      }
      return new ActivityStartPageSettingsBinding((LinearLayout) rootView, toolbar, ePaperRadioButton, standardRadioButton);
    }
    // e.g. a layout without standardRadioButton ends here with id R.id.standardRadioButton, and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
