package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirador.live.R;

/**
 * Binding of hb_ad_view: the container the ad view is placed into.
 */
public final class HbAdViewBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final FrameLayout adViewContainer;

  public HbAdViewBinding(LinearLayout rootView, FrameLayout adViewContainer) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static HbAdViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HbAdViewBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hb_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HbAdViewBinding bind(View rootView) {
    int id = 0;
    missingId: {
      id = R.id.adViewContainer;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }
      return new HbAdViewBinding((LinearLayout) rootView, adViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
