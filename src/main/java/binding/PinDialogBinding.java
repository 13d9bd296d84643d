/*
 * Holds the PIN dialog's views in final public fields. The constructor sets them once from views
 * the caller has already found, and nothing changes them afterwards. getRoot returns the root
 * layout as the ViewBinding contract asks, typed as ConstraintLayout so callers need no cast.
 */
package binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding of view_dialog_pin: the PIN input and its two buttons.
 */
public final class PinDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final MaterialButton pinDialogBtnNegative;
  public final MaterialButton pinDialogBtnPositive;
  public final TextInputEditText pinDialogTextInput;

  /**
   * The two buttons share one type, so passing the negative and positive buttons swapped still
   * compiles; keep this parameter order.
   */
  public PinDialogBinding(ConstraintLayout rootView, MaterialButton pinDialogBtnNegative, MaterialButton pinDialogBtnPositive, TextInputEditText pinDialogTextInput) {
    this.rootView = rootView;
    this.pinDialogBtnNegative = pinDialogBtnNegative;
    this.pinDialogBtnPositive = pinDialogBtnPositive;
    this.pinDialogTextInput = pinDialogTextInput;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
