package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of view_loading_spinner (the search screen's loading row): its root and rotating icon.
 */
public final class ViewLoadingSpinnerBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final ImageView rotationIcon;

  public ViewLoadingSpinnerBinding(LinearLayout rootView, ImageView rotationIcon) {
    this.rootView = rootView;
    this.rotationIcon = rotationIcon;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
