/*
 * Exposes the slider of the text size popup, with getRoot returning its ConstraintLayout root;
 * both fields are final and set once.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;

/**
 * Binding of view_text_size_popup: only the slider is kept.
 */
public final class TextSizePopUpBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final Slider slider;

  /**
   * Both arguments are stored as given, so a null slider stays null.
   */
  public TextSizePopUpBinding(ConstraintLayout rootView, Slider slider) {
    this.rootView = rootView;
    this.slider = slider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
