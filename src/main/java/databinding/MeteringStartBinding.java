package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding of fragment_start_metering (MeteringStartDialog): the views the dialog reads. The root
 * is also the background the dialog clears on dismiss. All fields are set once in the constructor.
 */
public final class MeteringStartBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final ImageView closeButton;
  public final TextView customerLogin;
  public final TextView firstBullet;
  public final ConstraintLayout container;
  public final ConstraintLayout background;
  public final TextView title;
  public final MaterialButton subscriptionButton;

  public MeteringStartBinding(
      ConstraintLayout rootView,
      ImageView closeButton,
      TextView customerLogin,
      TextView firstBullet,
      ConstraintLayout container,
      ConstraintLayout background,
      TextView title,
      MaterialButton subscriptionButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.customerLogin = customerLogin;
    this.firstBullet = firstBullet;
    this.container = container;
    this.background = background;
    this.title = title;
    this.subscriptionButton = subscriptionButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
