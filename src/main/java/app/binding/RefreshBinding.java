/*
 * Keeps a RefreshView root with its icon ImageView and its TextView, both set once in the
 * constructor. getRoot returns the RefreshView, so the whole view can be attached through the
 * ViewBinding interface.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.prirador.live.ui._common.RefreshView;

public final class RefreshBinding implements ViewBinding {
  public final RefreshView rootView;

  public final ImageView iconView;
  public final TextView textView;

  public RefreshBinding(
      RefreshView rootView,
      ImageView iconView,
      TextView textView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.textView = textView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
