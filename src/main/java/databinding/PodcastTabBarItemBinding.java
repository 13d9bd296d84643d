package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.prirador.live.ui.podcasts.ui.PodcastTabBarItemView;

/**
 * Binding of view_podcast_tab_bar_item, rooted at the PodcastTabBarItemView it is inflated into:
 * the indicator line and the label.
 */
public final class PodcastTabBarItemBinding implements ViewBinding {
  public final PodcastTabBarItemView rootView;
  public final View indicatorView;
  public final TextView textView;

  public PodcastTabBarItemBinding(PodcastTabBarItemView rootView, View indicatorView, TextView textView) {
    this.rootView = rootView;
    this.indicatorView = indicatorView;
    this.textView = textView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
