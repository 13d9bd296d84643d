/*
 * inflate creates the layout and hands it to bind, which looks up the toolbar and either builds
 * the binding or throws an exception naming the missing view. Callers use inflate, or bind on a
 * view that is already inflated.
 */
package databinding;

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
 * Binding of activity_dev_settings: the toolbar above the developer settings fragment.
 */
public final class ActivityDevSettingsBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final ToolbarView toolbar;

  public ActivityDevSettingsBinding(LinearLayout rootView, ToolbarView toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityDevSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDevSettingsBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so its layout params fit parent; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dev_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDevSettingsBinding bind(View rootView) {
    int id = 0;
    // id holds the view being looked up, so a break leaves it naming the missing view for the
    // message below.
    missingId: {
      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new ActivityDevSettingsBinding((LinearLayout) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
