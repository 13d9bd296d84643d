package binding;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding of activity_welcome: its back, next and skip buttons (the title, the description and the number handed in
 * last are not kept).
 */
public final class ActivityWelcomeBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final ImageButton backButton;
  public final MaterialButton nextButton;
  public final TextView skipButton;

  public ActivityWelcomeBinding(ConstraintLayout rootView, ImageButton backButton, MaterialButton nextButton,
      TextView skipButton, TextView titleText, TextView descriptionText, int pages) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.nextButton = nextButton;
    this.skipButton = skipButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
