/*
 * Holds the zoom screen's views in final fields set once by the constructor; getRoot returns the
 * ConstraintLayout root.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ortiz.touchview.TouchImageView;

/**
 * Binding of activity_image_zoom: the back button and the zoomable image; container is the root layout itself.
 */
public final class SdkServices implements ViewBinding {
  public final ConstraintLayout rootView;
  public final ImageButton buttonBack;
  public final TouchImageView detailImage;
  public final ConstraintLayout container;

  /**
   * rootView and container share the ConstraintLayout type, so the compiler does not check their
   * order. Values are stored without null checks.
   */
  public SdkServices(ConstraintLayout rootView, ImageButton buttonBack, TouchImageView detailImage, ConstraintLayout container) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.detailImage = detailImage;
    this.container = container;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
