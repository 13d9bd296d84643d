/*
 * Holds the base fragment's frame root, the content frame, and the two composable views for the
 * error and loading states, all handed in by the caller.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.prirador.live.ui._common.HbComposeView;

/**
 * Binding for fragment_base, built by BaseFragment from the views it looks up.
 */
public final class FragmentBaseBinding implements ViewBinding {
  public final FrameLayout rootView;
  public final FrameLayout content;
  public final HbComposeView error;
  public final HbComposeView loading;

  /**
   * error comes before loading and both are HbComposeView, so swapped arguments still compile.
   */
  public FragmentBaseBinding(FrameLayout rootView, FrameLayout content, HbComposeView error,
      HbComposeView loading) {
    this.rootView = rootView;
    this.content = content;
    this.error = error;
    this.loading = loading;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
