/*
 * bind performs no lookups and cannot throw. It only wraps the given view, which getRoot returns
 * unchanged.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirador.live.R;

/**
 * Binding of view_spacer_big, inflated into a SpacerView. It holds no child views.
 */
public final class ViewSpacerBigBinding implements ViewBinding {
  public final View rootView;

  public ViewSpacerBigBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewSpacerBigBinding bind(View rootView) {
    return new ViewSpacerBigBinding(rootView);
  }
}
