/*
 * Bundles the error view, loading spinner and web view of one loading-indicator layout behind
 * final fields fixed at construction, with getRoot returning the enclosing indicator view.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.prirador.live.ui._common.HbComposeView;
import com.prirador.live.ui._common.HbWebLoadingIndicatorView;
import com.prirador.live.ui._common.HbWebView;

/**
 * Binding of hb_web_view_with_loading_indicator, inflated into an HbWebLoadingIndicatorView: error view, spinner and web view.
 */
public final class HbWebViewWithLoadingIndicatorBinding implements ViewBinding {
  public final HbWebLoadingIndicatorView rootView;
  public final HbComposeView errorView;
  public final ProgressBar loadingIndicator;
  public final HbWebView webview;

  /**
   * Arguments are stored unchecked, so a null argument leaves that field null.
   */
  public HbWebViewWithLoadingIndicatorBinding(HbWebLoadingIndicatorView rootView, HbComposeView errorView, ProgressBar loadingIndicator, HbWebView webview) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.loadingIndicator = loadingIndicator;
    this.webview = webview;
  }

  /**
   * Returns the indicator view typed as itself, so callers need no cast to use its own methods.
   */
  @Override
  public HbWebLoadingIndicatorView getRoot() {
    return rootView;
  }
}
