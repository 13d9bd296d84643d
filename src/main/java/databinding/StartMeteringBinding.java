/*
 * Holds the twelve views of the metering start screen as public final fields, each set once by the
 * constructor from the caller's lookups. getRoot returns the root ConstraintLayout to ViewBinding
 * callers.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding of activity_start_metering (StartMeteringActivity): the views the activity reads. The root is also the
 * container whose taps the activity consumes.
 */
public final class StartMeteringBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final ImageView closeButton;
  public final TextView customerLogin;
  public final TextView customerLoginHint;
  public final TextView firstBulletPaywall;
  public final ImageView meteringHeaderIcon;
  public final ConstraintLayout meteringStartContainer;
  public final TextView meteringStartDetail;
  public final ConstraintLayout container;
  public final TextView meteringStartTitle;
  public final TextView secondBulletPaywall;
  public final MaterialButton subscriptionButton;

  /**
   * The twelve arguments are passed by position and stored unchecked. Three are ConstraintLayout
   * (rootView, meteringStartContainer and container), two are ImageView and six are TextView. A
   * swap within any of those groups compiles and silently binds a name to the wrong view, so
   * callers must pass them in exactly this order.
   */
  public StartMeteringBinding(
      ConstraintLayout rootView,
      ImageView closeButton,
      TextView customerLogin,
      TextView customerLoginHint,
      TextView firstBulletPaywall,
      ImageView meteringHeaderIcon,
      ConstraintLayout meteringStartContainer,
      TextView meteringStartDetail,
      ConstraintLayout container,
      TextView meteringStartTitle,
      TextView secondBulletPaywall,
      MaterialButton subscriptionButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.customerLogin = customerLogin;
    this.customerLoginHint = customerLoginHint;
    this.firstBulletPaywall = firstBulletPaywall;
    this.meteringHeaderIcon = meteringHeaderIcon;
    this.meteringStartContainer = meteringStartContainer;
    this.meteringStartDetail = meteringStartDetail;
    this.container = container;
    this.meteringStartTitle = meteringStartTitle;
    this.secondBulletPaywall = secondBulletPaywall;
    this.subscriptionButton = subscriptionButton;
  }

  /**
   * The covariant ConstraintLayout return spares callers a cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
