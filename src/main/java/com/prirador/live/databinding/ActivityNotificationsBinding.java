/*
 * Binds activity_notifications, whose only required child is the toolbar: inflate creates the
 * layout and calls bind, which throws a NullPointerException naming the toolbar id if it is absent
 * and otherwise wraps the LinearLayout root.
 */
package com.prirador.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.prirador.live.R;
import com.prirador.live.ui._common.ToolbarView;

/**
 * Binding of activity_notifications: the toolbar above the notification settings fragment.
 */
public final class ActivityNotificationsBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final ToolbarView toolbar;

  public ActivityNotificationsBinding(LinearLayout rootView, ToolbarView toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityNotificationsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent gives the root its layout params; the root is added to parent only when
   * attachToParent is true, which then needs parent to be non-null.
   */
  public static ActivityNotificationsBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityNotificationsBinding bind(View rootView) {
    int id = 0;
    missingId: {
      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ActivityNotificationsBinding((LinearLayout) rootView, toolbar);
    }
    // Reached only when the toolbar lookup returned null, so id is R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
