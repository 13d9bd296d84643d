/*
 * Gathers the giveaway box's views: headline, explanation and limit texts, the action button, and
 * spacers above and below. The caller passes in views it has already found.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for the article giveaway box (view_article_giveaway); ArticleGiveawayView hands in the views it looked up.
 */
public final class ArticleGiveawayBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final MaterialButton button;
  public final TextView explanationText;
  public final TextView limitText;
  public final TextView headlineText;
  public final View bottomSpacer;
  public final View topSpacer;

  /**
   * The three TextViews come in the order explanation, limit, headline, and the two plain Views
   * come bottomSpacer before topSpacer. Swapping any same-typed pair still compiles.
   */
  public ArticleGiveawayBinding(LinearLayout rootView, MaterialButton button, TextView explanationText, TextView limitText, TextView headlineText, View bottomSpacer, View topSpacer) {
    this.rootView = rootView;
    this.button = button;
    this.explanationText = explanationText;
    this.limitText = limitText;
    this.headlineText = headlineText;
    this.bottomSpacer = bottomSpacer;
    this.topSpacer = topSpacer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
