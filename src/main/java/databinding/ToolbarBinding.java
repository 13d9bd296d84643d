/*
 * Holds typed references to the toolbar's fifteen views and builds them from a root that is
 * already inflated. bind looks up each child by id in a fixed order inside one labelled block. The
 * first lookup that returns null breaks out, and the id held at that moment names the missing view
 * in the exception. When all fourteen children are found, the constructor stores them with the
 * root, and getRoot hands the root back as ViewBinding requires.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirador.live.R;
import com.prirador.live.ui.podcasts.ui.PodcastTabBarItemView;

/**
 * Binding of toolbar, inflated into a ToolbarView: the toolbar buttons, logo, title and divider, and the
 * podcast tabs below them.
 */
public final class ToolbarBinding implements ViewBinding {
  /**
   * The root is kept as a plain View and never cast, so bind accepts any root type that contains
   * the fourteen ids.
   */
  public final View rootView;
  public final ImageButton backButton;
  public final ImageButton bin;
  public final ImageButton closeButton;
  public final TextView customTitle;
  public final View dividerView;
  public final ImageView hbLogo;
  public final ImageView laneToggle;
  public final ImageButton search;
  public final ImageButton settings;
  public final LinearLayout podcastTabBar;
  public final PodcastTabBarItemView tabFirst;
  public final PodcastTabBarItemView tabSecond;
  public final PodcastTabBarItemView tabThird;
  public final PodcastTabBarItemView tabFourth;

  /**
   * Only stores the references and does no lookup or null check, so the fields expose whatever
   * views are passed.
   */
  public ToolbarBinding(View rootView, ImageButton backButton, ImageButton bin, ImageButton closeButton, TextView customTitle, View dividerView, ImageView hbLogo, ImageView laneToggle, ImageButton search, ImageButton settings, LinearLayout podcastTabBar, PodcastTabBarItemView tabFirst, PodcastTabBarItemView tabSecond, PodcastTabBarItemView tabThird, PodcastTabBarItemView tabFourth) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bin = bin;
    this.closeButton = closeButton;
    this.customTitle = customTitle;
    this.dividerView = dividerView;
    this.hbLogo = hbLogo;
    this.laneToggle = laneToggle;
    this.search = search;
    this.settings = settings;
    this.podcastTabBar = podcastTabBar;
    this.tabFirst = tabFirst;
    this.tabSecond = tabSecond;
    this.tabThird = tabThird;
    this.tabFourth = tabFourth;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView must already be inflated with the toolbar layout, because nothing is inflated here.
   * Each lookup goes through ViewBindings.findChildViewById, which searches rootView's children by
   * id.
   */
  public static ToolbarBinding bind(View rootView) {
    // The initial 0 never reaches the message, because every path out of the block assigns a real
    // id before any break.
    int id = 0;
    // Each null lookup breaks out of this block to the error path below, and only a complete set
    // of views reaches the return. For example, if tabThird is absent, id holds R.id.tabThird at
    // the break and the message names that resource.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.bin;
      ImageButton bin = ViewBindings.findChildViewById(rootView, id);
      if (bin == null) {
        break missingId;
      }
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.customTitle;
      TextView customTitle = ViewBindings.findChildViewById(rootView, id);
      if (customTitle == null) {
        break missingId;
      }
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }
      id = R.id.hbLogo;
      ImageView hbLogo = ViewBindings.findChildViewById(rootView, id);
      if (hbLogo == null) {
        break missingId;
      }
      id = R.id.laneToggle;
      ImageView laneToggle = ViewBindings.findChildViewById(rootView, id);
      if (laneToggle == null) {
        break missingId;
      }
      id = R.id.search;
      ImageButton search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }
      id = R.id.settings;
      ImageButton settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }
      // The tab bar and its four tabs are each looked up on rootView, not inside the tab bar, so
      // they only need to be descendants of the root.
      id = R.id.podcastTabBar;
      LinearLayout podcastTabBar = ViewBindings.findChildViewById(rootView, id);
      if (podcastTabBar == null) {
        break missingId;
      }
      id = R.id.tabFirst;
      PodcastTabBarItemView tabFirst = ViewBindings.findChildViewById(rootView, id);
      if (tabFirst == null) {
        break missingId;
      }
      id = R.id.tabSecond;
      PodcastTabBarItemView tabSecond = ViewBindings.findChildViewById(rootView, id);
      if (tabSecond == null) {
        break missingId;
      }
      id = R.id.tabThird;
      PodcastTabBarItemView tabThird = ViewBindings.findChildViewById(rootView, id);
      if (tabThird == null) {
        break missingId;
      }
      id = R.id.tabFourth;
      PodcastTabBarItemView tabFourth = ViewBindings.findChildViewById(rootView, id);
      if (tabFourth == null) {
        break missingId;
      }
      return new ToolbarBinding(rootView, backButton, bin, closeButton, customTitle, dividerView, hbLogo, laneToggle, search, settings,
          podcastTabBar, tabFirst, tabSecond, tabThird, tabFourth);
    }
    // The id left by the failing step becomes its full resource name, in the form
    // package:type/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null makes a layout that lacks a required view fail at
    // bind time rather than at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
