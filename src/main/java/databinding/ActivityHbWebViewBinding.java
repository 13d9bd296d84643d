/*
 * View binding for activity_hb_web_view: inflate creates the layout, and bind finds the toolbar
 * and the loading indicator container, throwing an exception with the missing view's name if
 * either is absent.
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
import com.prirador.live.ui._common.HbWebLoadingIndicatorView;
import com.prirador.live.ui._common.ToolbarView;

/**
 * Binding of activity_hb_web_view: the toolbar over the web view with its loading indicator.
 */
public final class ActivityHbWebViewBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final ToolbarView toolbar;
  public final HbWebLoadingIndicatorView webViewContainer;

  public ActivityHbWebViewBinding(LinearLayout rootView, ToolbarView toolbar, HbWebLoadingIndicatorView webViewContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webViewContainer = webViewContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates standalone, with no parent and no attaching.
   */
  public static ActivityHbWebViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityHbWebViewBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent though the view is not attached here; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_hb_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityHbWebViewBinding bind(View rootView) {
    int id = 0;
    // id always holds the view being searched for, so after a break it names the missing one.
    missingId: {
      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.webViewContainer;
      HbWebLoadingIndicatorView webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new ActivityHbWebViewBinding((LinearLayout) rootView, toolbar, webViewContainer);
    }
    // The message gives the resource name, not the number, of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
