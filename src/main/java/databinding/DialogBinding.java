/*
 * Inflates the generic dialog layout and exposes its title, subtitle and its negative and positive
 * buttons, all typed as TextView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.prirador.live.R;

/**
 * Binding for dialog: title, subtitle and the two buttons DialogHelper fills.
 */
public final class DialogBinding implements ViewBinding {
  public final View rootView;
  public final TextView dialogTitle;
  public final TextView dialogSubtitle;
  public final TextView dialogButtonNegative;
  public final TextView dialogButtonPositive;

  /**
   * Private, so inflate is the only way to create a binding.
   */
  private DialogBinding(View rootView, TextView dialogTitle, TextView dialogSubtitle,
      TextView dialogButtonNegative, TextView dialogButtonPositive) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.dialogSubtitle = dialogSubtitle;
    this.dialogButtonNegative = dialogButtonNegative;
    this.dialogButtonPositive = dialogButtonPositive;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static DialogBinding inflate(LayoutInflater inflater) {
    // Inflated without a parent. The lookups that follow use findViewById with no null checks, so
    // an id absent from the layout leaves its field null.
    View root = inflater.inflate(R.layout.dialog, null, false);
    return new DialogBinding(root, root.findViewById(R.id.dialogTitle),
        root.findViewById(R.id.dialogSubtitle), root.findViewById(R.id.dialogButtonNegative),
        root.findViewById(R.id.dialogButtonPositive));
  }
}
