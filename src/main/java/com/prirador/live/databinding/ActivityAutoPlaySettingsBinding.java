/*
 * Holds typed references to the views of the activity_auto_play_settings layout, so the screen can
 * read and set the autoplay choice without looking views up itself. A binding comes from inflate,
 * which inflates the layout and passes its root to bind, or from bind on a root that is already
 * inflated. bind checks each required child and fails on the first one missing, so every binding
 * it returns has all eight child references set.
 */
package com.prirador.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.prirador.live.R;
import com.prirador.live.ui._common.ToolbarView;

/**
 * Binding of activity_auto_play_settings: the toolbar above the autoplay choice (on or off) with its texts.
 */
public final class ActivityAutoPlaySettingsBinding implements ViewBinding {
  /**
   * The inflated layout root, which bind requires to be a LinearLayout; getRoot returns it.
   */
  public final LinearLayout rootView;
  public final ToolbarView toolbar;
  public final TextView description;
  public final RadioButton autoPlayEnabledRadio;
  public final TextView labelText;
  public final TextView radioSubtitleText;
  public final RadioButton autoPlayDisabledRadio;
  public final TextView noAutoPlayHeadline;
  public final TextView noAutoPlaySubtitle;

  /**
   * Stores the views as given without checks; bind is the path that makes sure none is null.
   */
  public ActivityAutoPlaySettingsBinding(LinearLayout rootView, ToolbarView toolbar, TextView description, RadioButton autoPlayEnabledRadio, TextView labelText, TextView radioSubtitleText, RadioButton autoPlayDisabledRadio, TextView noAutoPlayHeadline, TextView noAutoPlaySubtitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.description = description;
    this.autoPlayEnabledRadio = autoPlayEnabledRadio;
    this.labelText = labelText;
    this.radioSubtitleText = radioSubtitleText;
    this.autoPlayDisabledRadio = autoPlayDisabledRadio;
    this.noAutoPlayHeadline = noAutoPlayHeadline;
    this.noAutoPlaySubtitle = noAutoPlaySubtitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container supplies layout params for the layout's root and
   * the root is not attached anywhere.
   */
  public static ActivityAutoPlaySettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so a non-null parent only supplies layout params, then adds
   * the root by hand when asked; parent must be non-null whenever attachToParent is true, or
   * addView throws a NullPointerException.
   */
  public static ActivityAutoPlaySettingsBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_auto_play_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAutoPlaySettingsBinding bind(View rootView) {
    // id always holds the id being looked up, so when the block is left by break it names the view
    // that was missing.
    int id = 0;
    // Each lookup runs in layout order and breaks out at the first null; the return inside the
    // block is the only way past it without throwing.
    missingId: {
      id = R.id.toolbar;
      // findChildViewById searches the root's descendants and yields null when none has this id.
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      id = R.id.autoPlayEnabledRadio;
      RadioButton autoPlayEnabledRadio = ViewBindings.findChildViewById(rootView, id);
      if (autoPlayEnabledRadio == null) {
        break missingId;
      }
      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      id = R.id.radioSubtitleText;
      TextView radioSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (radioSubtitleText == null) {
        break missingId;
      }
      id = R.id.autoPlayDisabledRadio;
      RadioButton autoPlayDisabledRadio = ViewBindings.findChildViewById(rootView, id);
      if (autoPlayDisabledRadio == null) {
        break missingId;
      }
      id = R.id.noAutoPlayHeadline;
      TextView noAutoPlayHeadline = ViewBindings.findChildViewById(rootView, id);
      if (noAutoPlayHeadline == null) {
        break missingId;
      }
      id = R.id.noAutoPlaySubtitle;
      TextView noAutoPlaySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (noAutoPlaySubtitle == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityAutoPlaySettingsBinding((LinearLayout) rootView, toolbar, description, autoPlayEnabledRadio, labelText, radioSubtitleText, autoPlayDisabledRadio, noAutoPlayHeadline, noAutoPlaySubtitle);
    }
    // Reached only after a break; e.g. if description is absent, id is still R.id.description, and
    // the message ends in its full resource name, of the form package:id/description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
