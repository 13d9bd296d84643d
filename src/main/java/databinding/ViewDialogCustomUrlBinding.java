/*
 * Binds the dialog layout's two buttons, text and text input to typed fields. bind looks each view
 * up under the given root in order, stops at the first one missing and throws a
 * NullPointerException naming its resource. Otherwise it casts the root to ConstraintLayout and
 * builds the binding. Nothing is inflated here, so the caller supplies an inflated view.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.prirador.live.R;

/**
 * Binding of view_dialog_custom_url: the developer settings' dialog for a custom gateway URL.
 */
public final class ViewDialogCustomUrlBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final MaterialButton dialogBtnNegative;
  public final MaterialButton dialogBtnPositive;
  public final TextView dialogText;
  public final TextInputEditText dialogTextInput;

  public ViewDialogCustomUrlBinding(ConstraintLayout rootView, MaterialButton dialogBtnNegative, MaterialButton dialogBtnPositive, TextView dialogText, TextInputEditText dialogTextInput) {
    this.rootView = rootView;
    this.dialogBtnNegative = dialogBtnNegative;
    this.dialogBtnPositive = dialogBtnPositive;
    this.dialogText = dialogText;
    this.dialogTextInput = dialogTextInput;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run negative button, positive button, text, then input. If two are missing, only the
   * first in this order is reported.
   */
  public static ViewDialogCustomUrlBinding bind(View rootView) {
    int id = 0;
    missingId: {
      id = R.id.dialogBtnNegative;
      MaterialButton dialogBtnNegative = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnNegative == null) {
        break missingId;
      }
      id = R.id.dialogBtnPositive;
      MaterialButton dialogBtnPositive = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnPositive == null) {
        break missingId;
      }
      id = R.id.dialogText;
      TextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }
      id = R.id.dialogTextInput;
      TextInputEditText dialogTextInput = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextInput == null) {
        break missingId;
      }
      // The cast runs last, so a root of the wrong type shows up only after every child was found.
      return new ViewDialogCustomUrlBinding((ConstraintLayout) rootView, dialogBtnNegative, dialogBtnPositive, dialogText, dialogTextInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
