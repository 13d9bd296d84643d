/*
 * Holds an article teaser's root and its views in final fields that the constructor sets once.
 * These are the Group over its views, the bookmark button, the article and document-type images,
 * the title, preview and reading-time texts, the subtitle's HbComposeView and the bottom spacer.
 * getRoot returns the ConstraintLayout root as ViewBinding asks.
 */
package bindings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.prirador.live.ui._common.HbComposeView;

/**
 * Binding for an article teaser (view_teaser_article); TeaserArticleView looks the views up and hands them in.
 */
public final class TeaserArticleBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  /**
   * As a ConstraintLayout Group, its visibility applies to every view it references in the layout,
   * so hiding it hides those views together.
   */
  public final Group article;
  public final ImageButton articleBookmark;
  public final ImageView articleImage;
  public final TextView articlePreview;
  public final TextView articleReadingTime;
  public final HbComposeView articleSubtitle;
  public final TextView articleTitle;
  public final View bottomSpacer;
  public final ImageView docTypeImage;

  /**
   * articlePreview, articleReadingTime and articleTitle are all TextViews, and articleImage and
   * docTypeImage are both ImageViews, so a swapped argument still compiles; keep this order.
   */
  public TeaserArticleBinding(ConstraintLayout rootView, Group article, ImageButton articleBookmark, ImageView articleImage, TextView articlePreview, TextView articleReadingTime, HbComposeView articleSubtitle, TextView articleTitle, View bottomSpacer, ImageView docTypeImage) {
    this.rootView = rootView;
    this.article = article;
    this.articleBookmark = articleBookmark;
    this.articleImage = articleImage;
    this.articlePreview = articlePreview;
    this.articleReadingTime = articleReadingTime;
    this.articleSubtitle = articleSubtitle;
    this.articleTitle = articleTitle;
    this.bottomSpacer = bottomSpacer;
    this.docTypeImage = docTypeImage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
