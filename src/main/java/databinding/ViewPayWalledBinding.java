package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.prirador.live.ui._common.HbComposeView;

/**
 * Binding of view_pay_walled: the article content container and the compose paywall below it.
 */
public final class ViewPayWalledBinding implements ViewBinding {
  public final View rootView;
  public final FrameLayout container;
  public final HbComposeView paywall;

  public ViewPayWalledBinding(View rootView, FrameLayout container, HbComposeView paywall) {
    this.rootView = rootView;
    this.container = container;
    this.paywall = paywall;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
