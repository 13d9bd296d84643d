package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for the news home (fragment_renteza): app bar with the section tabs, placeholder image
 * and the section pager. RentezaFragment looks the views up and hands them in.
 */
public final class FragmentRessortsBinding implements ViewBinding {
  public final CoordinatorLayout rootView;
  public final AppBarLayout appBarLayout;
  public final ImageView placeholderBackground;
  public final TabLayout ressortTabLayout;
  public final ViewPager2 ressortViewPager;

  public FragmentRessortsBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout,
      ImageView placeholderBackground, TabLayout ressortTabLayout, ViewPager2 ressortViewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.placeholderBackground = placeholderBackground;
    this.ressortTabLayout = ressortTabLayout;
    this.ressortViewPager = ressortViewPager;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
