/*
 * Gives typed access to each control of a ToolbarView: seven ImageButtons, the title TextView, a
 * top divider and a top ImageView, all set once in the constructor. getRoot returns the
 * ToolbarView itself, so attaching the binding's root attaches the whole toolbar.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.prirador.live.ui._common.ToolbarView;

/**
 * Binding for the buttons, title and image inside a {@link ToolbarView}.
 */
public final class ToolbarButtonsBinding implements ViewBinding {
  public final ToolbarView rootView;

  public final ImageButton toolbarBack;
  public final ImageButton toolbarMenu;
  public final ImageButton toolbarSearch;
  public final ImageButton toolbarShare;
  public final TextView toolbarTitle;
  public final View toolbarTopDivider;
  public final ImageView toolbarTopImage;
  public final ImageButton toolbarUpIcon;
  public final ImageButton toolbarWbHelp;
  public final ImageButton toolbarWbMore;

  /**
   * Seven arguments are ImageButtons in a fixed order: toolbarBack, toolbarMenu, toolbarSearch and
   * toolbarShare, then, after the text and image views, toolbarUpIcon, toolbarWbHelp and
   * toolbarWbMore. The compiler cannot catch a swap among them, so every call site must match this
   * order.
   */
  public ToolbarButtonsBinding(
      ToolbarView rootView,
      ImageButton toolbarBack,
      ImageButton toolbarMenu,
      ImageButton toolbarSearch,
      ImageButton toolbarShare,
      TextView toolbarTitle,
      View toolbarTopDivider,
      ImageView toolbarTopImage,
      ImageButton toolbarUpIcon,
      ImageButton toolbarWbHelp,
      ImageButton toolbarWbMore) {
    this.rootView = rootView;
    this.toolbarBack = toolbarBack;
    this.toolbarMenu = toolbarMenu;
    this.toolbarSearch = toolbarSearch;
    this.toolbarShare = toolbarShare;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTopDivider = toolbarTopDivider;
    this.toolbarTopImage = toolbarTopImage;
    this.toolbarUpIcon = toolbarUpIcon;
    this.toolbarWbHelp = toolbarWbHelp;
    this.toolbarWbMore = toolbarWbMore;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
