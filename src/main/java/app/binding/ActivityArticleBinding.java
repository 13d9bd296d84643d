/*
 * Holds direct references to the article screen's four views so callers read them as fields
 * instead of looking each one up. The constructor stores them once, and getRoot hands back the
 * drawer.
 */
package app.binding;

import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Binding of activity_article: the drawer root, the article container, the article pager and the root layout.
 */
public final class ActivityArticleBinding implements ViewBinding {
  public final DrawerLayout rootView;
  public final ConstraintLayout articleContainer;
  public final ViewPager2 articlePager;
  public final RelativeLayout articleRootLayout;

  public ActivityArticleBinding(DrawerLayout rootView, ConstraintLayout articleContainer, ViewPager2 articlePager,
      RelativeLayout articleRootLayout) {
    this.rootView = rootView;
    this.articleContainer = articleContainer;
    this.articlePager = articlePager;
    this.articleRootLayout = articleRootLayout;
  }

  /**
   * Returns DrawerLayout rather than View, so callers can work with the drawer without a cast.
   */
  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }
}
