/*
 * Holds a FrameLayout root, an inner FrameLayout and two HbComposeView children for a layout that
 * exists in more than one variant. getRoot returns rootView for every layoutVariant, so the
 * variant number has no effect on the root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.prirador.live.ui._common.HbComposeView;

public final class DualFrameBinding implements ViewBinding {
  // Which layout this binding was created for; every variant has the same root
  public final int layoutVariant;
  public final FrameLayout rootView;
  public final FrameLayout frame;
  public final HbComposeView firstComposeView;
  public final HbComposeView secondComposeView;

  public DualFrameBinding(
      FrameLayout rootView,
      FrameLayout frame,
      HbComposeView firstComposeView,
      HbComposeView secondComposeView,
      int layoutVariant) {
    this.layoutVariant = layoutVariant;
    this.rootView = rootView;
    this.frame = frame;
    this.firstComposeView = firstComposeView;
    this.secondComposeView = secondComposeView;
  }

  @Override
  public View getRoot() {
    // Case 0 and the default give the same result; for example, variant 2 still returns rootView.
    switch (layoutVariant) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}
