/*
 * Binds the refresh layout's image and label under an inflated root. bind checks the image first,
 * then the label, and throws a NullPointerException naming the first id not found. The root is
 * stored as a plain View without a cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirador.live.R;

/**
 * Binding of view_refresh, inflated into a RefreshView: the spinner image and the status label.
 */
public final class ViewRefreshBinding implements ViewBinding {
  public final View rootView;
  public final ImageView refreshImage;
  public final TextView refreshLabel;

  public ViewRefreshBinding(View rootView, ImageView refreshImage, TextView refreshLabel) {
    this.rootView = rootView;
    this.refreshImage = refreshImage;
    this.refreshLabel = refreshLabel;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewRefreshBinding bind(View rootView) {
    int id = 0;
    missingId: {
      id = R.id.refreshImage;
      ImageView refreshImage = ViewBindings.findChildViewById(rootView, id);
      if (refreshImage == null) {
        break missingId;
      }
      id = R.id.refreshLabel;
      TextView refreshLabel = ViewBindings.findChildViewById(rootView, id);
      if (refreshLabel == null) {
        break missingId;
      }
      return new ViewRefreshBinding(rootView, refreshImage, refreshLabel);
    }
    // Reached only through a break, with id set to refreshImage or refreshLabel, whichever lookup
    // failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
