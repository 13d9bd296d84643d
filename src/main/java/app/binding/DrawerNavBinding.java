/*
 * Serves two layouts with one class. Each constructor fixes layoutVariant to 0 or 1 and fills the
 * same thirteen view fields from differently typed views, which is why most fields are declared
 * with broad types such as View or ViewGroup. getRoot reads layoutVariant to choose the root: the
 * stored rootView for variant 0, and navigationDrawerActiveLayout for variant 1. A caller that
 * needs a concrete type must cast a field itself, and the cast is valid only for the variant that
 * built the binding.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.prirador.live.ui._common.ToolbarView;
import com.prirador.live.ui.settings.SettingsNavView;

/**
 * Shared binding for two layouts: variant 0 is rooted at a {@link DrawerLayout},
 * variant 1 at a {@link ConstraintLayout}.
 */
public final class DrawerNavBinding implements ViewBinding {
  /**
   * Set only by the constructors: 0 by the DrawerLayout-first one and 1 by the
   * ConstraintLayout-first one. getRoot switches on it, and no other value can occur.
   */
  public final int layoutVariant;
  public final ConstraintLayout navigationDrawerActiveLayout;
  public final ImageView navigationDrawerBadgePlayImage;
  /**
   * Typed View because it holds a DrawerLayout in variant 0 but a MaterialButton in variant 1; it
   * is the root only in variant 0.
   */
  public final View rootView;
  public final TextView navigationDrawerBadgePlayText;
  public final TextView navigationDrawerActiveText;
  public final ConstraintLayout navigationDrawerSwitchContent;
  /**
   * Holds a DrawerLayout in variant 0, passed separately from rootView, and a RadioButton in
   * variant 1.
   */
  public final View navigationDrawer;
  /**
   * Holds an ImageView in variant 0 but a TextView in variant 1, so code that treats it as an
   * image must check the variant first.
   */
  public final View navigationDrawerActiveImage;
  public final View navigationDrawerActiveDownloadLayout;
  /**
   * Declared as ViewGroup, the nearest common type of the NavigationView given in variant 0 and
   * the ConstraintLayout given in variant 1.
   */
  public final ViewGroup navigationDrawerWeb;
  /**
   * Holds a RelativeLayout in variant 0 and a RadioButton in variant 1.
   */
  public final View navigationDrawerSwitchContentBackground;
  /**
   * Holds a SettingsNavView in variant 0; variant 1 accepts any View here.
   */
  public final View settingsNavView;
  /**
   * Holds a ToolbarView in variant 0; variant 1 accepts any View here.
   */
  public final View toolbar;

  /**
   * Builds variant 0, in which rootView and navigationDrawer are both DrawerLayouts passed as
   * separate arguments.
   */
  public DrawerNavBinding(
      DrawerLayout rootView,
      DrawerLayout navigationDrawer,
      ImageView navigationDrawerBadgePlayImage,
      TextView navigationDrawerBadgePlayText,
      ConstraintLayout navigationDrawerActiveLayout,
      FrameLayout navigationDrawerActiveDownloadLayout,
      ImageView navigationDrawerActiveImage,
      TextView navigationDrawerActiveText,
      ConstraintLayout navigationDrawerSwitchContent,
      NavigationView navigationDrawerWeb,
      RelativeLayout navigationDrawerSwitchContentBackground,
      SettingsNavView settingsNavView,
      ToolbarView toolbar) {
    this.layoutVariant = 0;
    this.rootView = rootView;
    this.navigationDrawer = navigationDrawer;
    this.navigationDrawerBadgePlayImage = navigationDrawerBadgePlayImage;
    this.navigationDrawerBadgePlayText = navigationDrawerBadgePlayText;
    this.navigationDrawerActiveLayout = navigationDrawerActiveLayout;
    this.navigationDrawerActiveDownloadLayout = navigationDrawerActiveDownloadLayout;
    this.navigationDrawerActiveImage = navigationDrawerActiveImage;
    this.navigationDrawerActiveText = navigationDrawerActiveText;
    this.navigationDrawerSwitchContent = navigationDrawerSwitchContent;
    this.navigationDrawerWeb = navigationDrawerWeb;
    this.navigationDrawerSwitchContentBackground = navigationDrawerSwitchContentBackground;
    this.settingsNavView = settingsNavView;
    this.toolbar = toolbar;
  }

  @Override
  public View getRoot() {
    switch (layoutVariant) {
      case 0:
        // rootView was set from a DrawerLayout parameter whenever layoutVariant is 0, so this cast
        // always succeeds.
        return (DrawerLayout) rootView;
      default:
        // Variant 1 returns this ConstraintLayout, not the MaterialButton stored in rootView.
        return navigationDrawerActiveLayout;
    }
  }

  /**
   * Builds variant 1. The parameter order differs from the variant 0 constructor, and the two
   * overloads are told apart only by their parameter types. Swapping same-typed arguments, such as
   * the three ConstraintLayouts, compiles without error but wires the wrong fields.
   */
  public DrawerNavBinding(
      ConstraintLayout navigationDrawerActiveLayout,
      ImageView navigationDrawerBadgePlayImage,
      MaterialButton rootView,
      TextView navigationDrawerBadgePlayText,
      TextView navigationDrawerActiveText,
      ConstraintLayout navigationDrawerSwitchContent,
      RadioButton navigationDrawer,
      TextView navigationDrawerActiveImage,
      View navigationDrawerActiveDownloadLayout,
      ConstraintLayout navigationDrawerWeb,
      RadioButton navigationDrawerSwitchContentBackground,
      View settingsNavView,
      View toolbar) {
    this.layoutVariant = 1;
    this.navigationDrawerActiveLayout = navigationDrawerActiveLayout;
    this.navigationDrawerBadgePlayImage = navigationDrawerBadgePlayImage;
    this.rootView = rootView;
    this.navigationDrawerBadgePlayText = navigationDrawerBadgePlayText;
    this.navigationDrawerActiveText = navigationDrawerActiveText;
    this.navigationDrawerSwitchContent = navigationDrawerSwitchContent;
    this.navigationDrawer = navigationDrawer;
    this.navigationDrawerActiveImage = navigationDrawerActiveImage;
    this.navigationDrawerActiveDownloadLayout = navigationDrawerActiveDownloadLayout;
    this.navigationDrawerWeb = navigationDrawerWeb;
    this.navigationDrawerSwitchContentBackground = navigationDrawerSwitchContentBackground;
    this.settingsNavView = settingsNavView;
    this.toolbar = toolbar;
  }
}
