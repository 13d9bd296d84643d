/*
 * Serves two dialog-style layouts that share a ConstraintLayout root and a TextInputEditText. Each
 * constructor fixes layoutVariant, and getRoot returns rootView for both. Callers reach the input
 * field through customInputField whichever variant built the binding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Shared binding for two layouts: variant 0 has a header text, variant 1 does not.
 */
public final class TextInputBinding implements ViewBinding {
  /**
   * Set to 0 by the five-argument constructor and to 1 by the four-argument one; no other value is
   * ever set.
   */
  public final int layoutVariant;
  public final ConstraintLayout rootView;
  public final TextInputEditText customInputField;

  public TextInputBinding(
      ConstraintLayout rootView,
      MaterialButton negativeButton,
      MaterialButton positiveButton,
      TextView popupHeader,
      TextInputEditText customInputField) {
    this.layoutVariant = 0;
    this.rootView = rootView;
    this.customInputField = customInputField;
  }

  @Override
  public View getRoot() {
    switch (layoutVariant) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }

  /**
   * The overloads are chosen by arity: passing a header TextView selects variant 0, and leaving it
   * out selects this variant 1.
   */
  public TextInputBinding(
      ConstraintLayout rootView,
      MaterialButton negativeButton,
      MaterialButton positiveButton,
      TextInputEditText customInputField) {
    this.layoutVariant = 1;
    this.rootView = rootView;
    this.customInputField = customInputField;
  }
}
