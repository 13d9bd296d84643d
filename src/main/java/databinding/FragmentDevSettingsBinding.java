/*
 * Inflates the developer settings layout and resolves its twenty-one child views into final
 * fields. bind looks them up one by one in field order and throws on the first id it cannot find,
 * naming that id. A binding made by bind therefore has every field non-null. Both inflate
 * overloads end in bind, and bind also accepts a view inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.prirador.live.R;

/**
 * Binding of fragment_dev_settings: the developer settings' switches, stage and endpoint choices, log buttons and account info.
 */
public final class FragmentDevSettingsBinding implements ViewBinding {
  /**
   * bind casts its argument to ScrollView only after all twenty-one lookups succeed, so a root of
   * another type fails with ClassCastException, not the missing-view message.
   */
  public final ScrollView rootView;
  public final LinearLayout devSettingsContainer;
  public final EditText inputKeyWord;
  /**
   * Three radio groups, for ad, gateway stage and endpoint; binding only finds them and leaves
   * their checked choice as the layout defines it.
   */
  public final RadioGroup adRadioGroup;
  public final RadioGroup gatewayStageRadioGroup;
  public final RadioGroup endpointRadioGroup;
  /**
   * Six switches follow; binding does not change their checked state.
   */
  public final SwitchCompat endpointOverride;
  public final SwitchCompat fraudDetectionSwitch;
  public final SwitchCompat fraudDetectionSessionLimitSwitch;
  public final SwitchCompat fakePaywallOffersSwitch;
  public final SwitchCompat composerSandbox;
  public final SwitchCompat composerFeatureToggle;
  /**
   * Six buttons; no click listeners are attached during binding.
   */
  public final Button endpointStatus;
  public final Button mibeFenButton;
  public final Button crashButton;
  public final Button trackingLogsButton;
  public final Button authLogsButton;
  public final Button inAppMessageButton;
  /**
   * Four info text views; binding leaves their text as inflated.
   */
  public final TextView infoAccountId;
  public final TextView infoAccessLevel;
  public final TextView infoPurAboState;
  public final TextView infoPaywallState;

  /**
   * Public for callers that find the views themselves, and unlike bind it checks nothing. Its
   * twenty-two parameters must come in field order, and same-typed neighbours, such as the six
   * switches or the six buttons, can be swapped without a compile error.
   */
  public FragmentDevSettingsBinding(ScrollView rootView, LinearLayout devSettingsContainer, EditText inputKeyWord, RadioGroup adRadioGroup, RadioGroup gatewayStageRadioGroup, RadioGroup endpointRadioGroup, SwitchCompat endpointOverride, SwitchCompat fraudDetectionSwitch, SwitchCompat fraudDetectionSessionLimitSwitch, SwitchCompat fakePaywallOffersSwitch, SwitchCompat composerSandbox, SwitchCompat composerFeatureToggle, Button endpointStatus, Button mibeFenButton, Button crashButton, Button trackingLogsButton, Button authLogsButton, Button inAppMessageButton, TextView infoAccountId, TextView infoAccessLevel, TextView infoPurAboState, TextView infoPaywallState) {
    this.rootView = rootView;
    this.devSettingsContainer = devSettingsContainer;
    this.inputKeyWord = inputKeyWord;
    this.adRadioGroup = adRadioGroup;
    this.gatewayStageRadioGroup = gatewayStageRadioGroup;
    this.endpointRadioGroup = endpointRadioGroup;
    this.endpointOverride = endpointOverride;
    this.fraudDetectionSwitch = fraudDetectionSwitch;
    this.fraudDetectionSessionLimitSwitch = fraudDetectionSessionLimitSwitch;
    this.fakePaywallOffersSwitch = fakePaywallOffersSwitch;
    this.composerSandbox = composerSandbox;
    this.composerFeatureToggle = composerFeatureToggle;
    this.endpointStatus = endpointStatus;
    this.mibeFenButton = mibeFenButton;
    this.crashButton = crashButton;
    this.trackingLogsButton = trackingLogsButton;
    this.authLogsButton = authLogsButton;
    this.inAppMessageButton = inAppMessageButton;
    this.infoAccountId = infoAccountId;
    this.infoAccessLevel = infoAccessLevel;
    this.infoPurAboState = infoPurAboState;
    this.infoPaywallState = infoPaywallState;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from one.
   */
  public static FragmentDevSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDevSettingsBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that root is the ScrollView itself, which bind casts.
    // The parent still supplies layout params when present.
    View root = inflater.inflate(R.layout.fragment_dev_settings, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    // bind runs after attaching, so if an id is not found the exception is thrown with the view
    // already added to the parent.
    return bind(root);
  }

  public static FragmentDevSettingsBinding bind(View rootView) {
    // Set before every lookup, so the message below always names a real id rather than this
    // starting zero.
    int id = 0;
    // The block ends in a return, so control reaches the message below only through a break from a
    // failed lookup.
    missingId: {
      id = R.id.devSettingsContainer;
      // findChildViewById searches below rootView and skips rootView itself, so the root's own id
      // never satisfies a lookup.
      LinearLayout devSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (devSettingsContainer == null) {
        break missingId;
      }
      id = R.id.inputKeyWord;
      EditText inputKeyWord = ViewBindings.findChildViewById(rootView, id);
      if (inputKeyWord == null) {
        break missingId;
      }
      // Lookup order decides which id is reported when several are absent. With both adRadioGroup
      // and crashButton missing, the message names adRadioGroup.
      id = R.id.adRadioGroup;
      RadioGroup adRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (adRadioGroup == null) {
        break missingId;
      }
      id = R.id.gatewayStageRadioGroup;
      RadioGroup gatewayStageRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (gatewayStageRadioGroup == null) {
        break missingId;
      }
      id = R.id.endpointRadioGroup;
      RadioGroup endpointRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (endpointRadioGroup == null) {
        break missingId;
      }
      id = R.id.endpointOverride;
      SwitchCompat endpointOverride = ViewBindings.findChildViewById(rootView, id);
      if (endpointOverride == null) {
        break missingId;
      }
      id = R.id.fraudDetectionSwitch;
      SwitchCompat fraudDetectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fraudDetectionSwitch == null) {
        break missingId;
      }
      id = R.id.fraudDetectionSessionLimitSwitch;
      SwitchCompat fraudDetectionSessionLimitSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fraudDetectionSessionLimitSwitch == null) {
        break missingId;
      }
      id = R.id.fakePaywallOffersSwitch;
      SwitchCompat fakePaywallOffersSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fakePaywallOffersSwitch == null) {
        break missingId;
      }
      id = R.id.composerSandbox;
      SwitchCompat composerSandbox = ViewBindings.findChildViewById(rootView, id);
      if (composerSandbox == null) {
        break missingId;
      }
      id = R.id.composerFeatureToggle;
      SwitchCompat composerFeatureToggle = ViewBindings.findChildViewById(rootView, id);
      if (composerFeatureToggle == null) {
        break missingId;
      }
      // The lookups continue in field order through the buttons; each null result breaks out of
      // the block with id still pointing at that view.
      id = R.id.endpointStatus;
      Button endpointStatus = ViewBindings.findChildViewById(rootView, id);
      if (endpointStatus == null) {
        break missingId;
      }
      id = R.id.mibeFenButton;
      Button mibeFenButton = ViewBindings.findChildViewById(rootView, id);
      if (mibeFenButton == null) {
        break missingId;
      }
      id = R.id.crashButton;
      Button crashButton = ViewBindings.findChildViewById(rootView, id);
      if (crashButton == null) {
        break missingId;
      }
      id = R.id.trackingLogsButton;
      Button trackingLogsButton = ViewBindings.findChildViewById(rootView, id);
      if (trackingLogsButton == null) {
        break missingId;
      }
      id = R.id.authLogsButton;
      Button authLogsButton = ViewBindings.findChildViewById(rootView, id);
      if (authLogsButton == null) {
        break missingId;
      }
      id = R.id.inAppMessageButton;
      Button inAppMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (inAppMessageButton == null) {
        break missingId;
      }
      id = R.id.infoAccountId;
      TextView infoAccountId = ViewBindings.findChildViewById(rootView, id);
      if (infoAccountId == null) {
        break missingId;
      }
      id = R.id.infoAccessLevel;
      TextView infoAccessLevel = ViewBindings.findChildViewById(rootView, id);
      if (infoAccessLevel == null) {
        break missingId;
      }
      id = R.id.infoPurAboState;
      TextView infoPurAboState = ViewBindings.findChildViewById(rootView, id);
      if (infoPurAboState == null) {
        break missingId;
      }
      id = R.id.infoPaywallState;
      TextView infoPaywallState = ViewBindings.findChildViewById(rootView, id);
      if (infoPaywallState == null) {
        break missingId;
      }
      // Arguments follow field order exactly, which the constructor requires.
      return new FragmentDevSettingsBinding((ScrollView) rootView, devSettingsContainer, inputKeyWord, adRadioGroup, gatewayStageRadioGroup, endpointRadioGroup, endpointOverride, fraudDetectionSwitch, fraudDetectionSessionLimitSwitch, fakePaywallOffersSwitch, composerSandbox, composerFeatureToggle, endpointStatus, mibeFenButton, crashButton, trackingLogsButton, authLogsButton, inAppMessageButton, infoAccountId, infoAccessLevel, infoPurAboState, infoPaywallState);
    }
    // If only infoPaywallState is absent, twenty lookups pass, id holds R.id.infoPaywallState, and
    // the message ends in a name of the form package:id/infoPaywallState.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries that resource name; getResourceName would itself throw
    // Resources.NotFoundException only for an id the resources do not know.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
