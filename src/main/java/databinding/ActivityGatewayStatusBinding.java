/*
 * View binding for activity_gateway_status: inflate creates the layout and passes it to bind. bind
 * looks up the toolbar and the five gateway text views in order and either returns the binding or
 * throws an exception naming the first missing view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.prirador.live.R;
import com.prirador.live.ui._common.ToolbarView;

/**
 * Binding of activity_gateway_status: the toolbar above the gateway's uptime, host, version, stage and response time.
 */
public final class ActivityGatewayStatusBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final ToolbarView toolbar;
  public final TextView gatewayUptime;
  public final TextView gatewayHost;
  public final TextView gatewayVersionNumber;
  public final TextView gatewayStage;
  public final TextView gatewayResponseTime;

  public ActivityGatewayStatusBinding(LinearLayout rootView, ToolbarView toolbar, TextView gatewayUptime, TextView gatewayHost, TextView gatewayVersionNumber, TextView gatewayStage, TextView gatewayResponseTime) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.gatewayUptime = gatewayUptime;
    this.gatewayHost = gatewayHost;
    this.gatewayVersionNumber = gatewayVersionNumber;
    this.gatewayStage = gatewayStage;
    this.gatewayResponseTime = gatewayResponseTime;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the layout is inflated standalone and never attached.
   */
  public static ActivityGatewayStatusBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityGatewayStatusBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from parent; attaching
    // happens below only on request.
    View root = inflater.inflate(R.layout.activity_gateway_status, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityGatewayStatusBinding bind(View rootView) {
    int id = 0;
    // A labeled block: each failed lookup breaks out of it, skipping the return and reaching the
    // throw with id still set to the missing view.
    missingId: {
      id = R.id.toolbar;
      // ViewBindings.findChildViewById searches only the root's descendants, not the root itself.
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.gatewayUptime;
      TextView gatewayUptime = ViewBindings.findChildViewById(rootView, id);
      if (gatewayUptime == null) {
        break missingId;
      }
      id = R.id.gatewayHost;
      TextView gatewayHost = ViewBindings.findChildViewById(rootView, id);
      if (gatewayHost == null) {
        break missingId;
      }
      id = R.id.gatewayVersionNumber;
      TextView gatewayVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (gatewayVersionNumber == null) {
        break missingId;
      }
      id = R.id.gatewayStage;
      TextView gatewayStage = ViewBindings.findChildViewById(rootView, id);
      if (gatewayStage == null) {
        break missingId;
      }
      id = R.id.gatewayResponseTime;
      TextView gatewayResponseTime = ViewBindings.findChildViewById(rootView, id);
      if (gatewayResponseTime == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so the layout's top element must be one; the arguments
      // follow the constructor's order.
      return new ActivityGatewayStatusBinding((LinearLayout) rootView, toolbar, gatewayUptime, gatewayHost, gatewayVersionNumber, gatewayStage, gatewayResponseTime);
    }
    // Turns the numeric id into its resource name, such as com.prirador.live:id/gatewayHost, so
    // the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
