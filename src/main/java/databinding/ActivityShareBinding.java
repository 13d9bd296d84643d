/*
 * Inflates the share choice layout and resolves its close and continue buttons and the two choice
 * rows with their radio buttons and texts. The private constructor does all lookups, so inflate is
 * the only way to get an instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.prirador.live.R;

/**
 * Binding for the share choice sheet (activity_share): share a link or gift the article.
 */
public final class ActivityShareBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final ImageView closeButton;
  public final MaterialButton continueButton;
  public final TextView firstChoiceAvailabilityTextView;
  public final TextView firstChoiceDetailTextView;
  public final ConstraintLayout firstChoiceLayout;
  public final RadioButton firstChoiceRadioButton;
  public final TextView firstChoiceTitleTextView;
  public final ConstraintLayout secondChoiceLayout;
  public final RadioButton secondChoiceRadioButton;

  /**
   * Every view comes from findViewById on the root with no check. An id absent from the layout
   * leaves its field null instead of throwing, unlike bind in ActivityPdfStreamBinding.
   */
  private ActivityShareBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    this.closeButton = rootView.findViewById(R.id.closeButton);
    this.continueButton = rootView.findViewById(R.id.continueButton);
    this.firstChoiceAvailabilityTextView = rootView.findViewById(R.id.firstChoiceAvailabilityTextView);
    this.firstChoiceDetailTextView = rootView.findViewById(R.id.firstChoiceDetailTextView);
    this.firstChoiceLayout = rootView.findViewById(R.id.firstChoiceLayout);
    this.firstChoiceRadioButton = rootView.findViewById(R.id.firstChoiceRadioButton);
    this.firstChoiceTitleTextView = rootView.findViewById(R.id.firstChoiceTitleTextView);
    this.secondChoiceLayout = rootView.findViewById(R.id.secondChoiceLayout);
    this.secondChoiceRadioButton = rootView.findViewById(R.id.secondChoiceRadioButton);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityShareBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent, so the root's layout_ attributes have no parent to apply to until
    // the caller adds the view somewhere. The cast fails if the layout's root is not a
    // ConstraintLayout.
    return new ActivityShareBinding((ConstraintLayout) inflater.inflate(R.layout.activity_share, null, false));
  }
}
