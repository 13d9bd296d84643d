/*
 * Holds the views handed to its constructor and looks nothing up itself. getRoot returns rootView,
 * the view that ViewBinding callers take as the layout's root.
 */
package binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding of activity_metering_limit_reached (MeteringLimitReachedActivity): the views the activity reads. The root is
 * also the container whose taps close the screen.
 */
public final class MeteringLimitReachedBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final ImageView closeButton;
  public final ImageView meteringHeaderIcon;
  public final ConstraintLayout meteringLimitContainer;
  /**
   * The container is taken as its own argument beside rootView, and this class keeps the two as
   * separate fields without comparing them.
   */
  public final ConstraintLayout container;
  public final TextView meteringLimitTitle;
  public final MaterialButton subscriptionButton;

  /**
   * Every argument is stored as given, in parameter order, and the class adds no checks, so each
   * field is exactly what the caller passed.
   */
  public MeteringLimitReachedBinding(
      ConstraintLayout rootView,
      ImageView closeButton,
      ImageView meteringHeaderIcon,
      ConstraintLayout meteringLimitContainer,
      ConstraintLayout container,
      TextView meteringLimitTitle,
      MaterialButton subscriptionButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.meteringHeaderIcon = meteringHeaderIcon;
    this.meteringLimitContainer = meteringLimitContainer;
    this.container = container;
    this.meteringLimitTitle = meteringLimitTitle;
    this.subscriptionButton = subscriptionButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
