package databinding;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for view_epaper_article, one e-paper article page: the NestedScrollView root, the
 * article layout, its body, subtitle, teaser line (prefix) and title, as EPaperArticleAdapter
 * hands them in.
 */
public final class ArticleBinding implements ViewBinding {
  public final NestedScrollView root;
  public final LinearLayout layout;
  public final WebView body;
  public final TextView subtitle;
  public final TextView prefix;
  public final TextView title;

  public ArticleBinding(NestedScrollView root, LinearLayout layout, WebView body, TextView subtitle, TextView prefix,
      TextView title) {
    this.root = root;
    this.layout = layout;
    this.body = body;
    this.subtitle = subtitle;
    this.prefix = prefix;
    this.title = title;
  }

  @Override
  public NestedScrollView getRoot() {
    return root;
  }
}
