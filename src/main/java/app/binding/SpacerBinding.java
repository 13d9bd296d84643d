/*
 * Wraps a single SpacerView as a ViewBinding; rootView and getRoot both give that same view.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.prirador.live.ui._common.SpacerView;

/**
 * Binding for a {@link com.prirador.live.ui._common.SpacerView}, no child views.
 */
public final class SpacerBinding implements ViewBinding {
  public final SpacerView rootView;

  /**
   * Stores the view as given, with no null check.
   */
  public SpacerBinding(SpacerView rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
