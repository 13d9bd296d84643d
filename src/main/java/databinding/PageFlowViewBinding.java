package databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import com.prirador.live.ui._common.HbWebLoadingIndicatorView;

/**
 * Binding for the page flow view (page_flow_view); PageFlowView hands in itself and the web view it looked up.
 */
public final class PageFlowViewBinding implements ViewBinding {
  public final View rootView;
  public final HbWebLoadingIndicatorView contentWebView;

  public PageFlowViewBinding(View rootView, HbWebLoadingIndicatorView contentWebView) {
    this.rootView = rootView;
    this.contentWebView = contentWebView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
