/*
 * Binds the consent guard layout. bind finds the three buttons by id in order, and the first one
 * missing stops the lookup and is reported by resource name in a NullPointerException. The root is
 * cast to LinearLayout and stored with the buttons only when all three exist.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.prirador.live.R;

/**
 * Binding of view_consent_guard: the three consent buttons.
 */
public final class ViewConsentGuardBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final MaterialButton grantConsentButton;
  public final MaterialButton privacyManagerButton;
  public final MaterialButton privacyStatementButton;

  public ViewConsentGuardBinding(LinearLayout rootView, MaterialButton grantConsentButton, MaterialButton privacyManagerButton, MaterialButton privacyStatementButton) {
    this.rootView = rootView;
    this.grantConsentButton = grantConsentButton;
    this.privacyManagerButton = privacyManagerButton;
    this.privacyStatementButton = privacyStatementButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the layout's LinearLayout root. Otherwise the cast at the return throws
   * ClassCastException, though only after all three buttons were found.
   */
  public static ViewConsentGuardBinding bind(View rootView) {
    int id = 0;
    missingId: {
      id = R.id.grantConsentButton;
      MaterialButton grantConsentButton = ViewBindings.findChildViewById(rootView, id);
      if (grantConsentButton == null) {
        break missingId;
      }
      id = R.id.privacyManagerButton;
      MaterialButton privacyManagerButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyManagerButton == null) {
        break missingId;
      }
      id = R.id.privacyStatementButton;
      MaterialButton privacyStatementButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyStatementButton == null) {
        break missingId;
      }
      return new ViewConsentGuardBinding((LinearLayout) rootView, grantConsentButton, privacyManagerButton, privacyStatementButton);
    }
    // id still holds the id of the button whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
