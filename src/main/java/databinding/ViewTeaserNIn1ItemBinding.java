/*
 * Inflates one n-in-1 teaser row directly into the given parent and binds six of its views. After
 * inflation the parent serves as the root, and every child is looked up with parent.findViewById.
 * If parent already holds another view with one of these ids, the lookup may return that view
 * instead of the new row's.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.prirador.live.R;
import com.prirador.live.ui._common.HbComposeView;

/**
 * Binding for one row of the n-in-1 teaser (view_teaser_n_in1_item), inflated into the TeaserNin1View itself.
 */
public final class ViewTeaserNIn1ItemBinding implements ViewBinding {
  public final ViewGroup rootView;
  public final TextView teaserNin1TextViewTitle;
  public final ImageView teaserNin1ImageView;
  public final ImageView articleDocTypeImage;
  public final View bottomSpacer;
  public final ImageButton openerBookmark;
  public final HbComposeView hbSubtitle;

  private ViewTeaserNIn1ItemBinding(ViewGroup rootView, TextView teaserNin1TextViewTitle, ImageView teaserNin1ImageView, ImageView articleDocTypeImage, View bottomSpacer, ImageButton openerBookmark, HbComposeView hbSubtitle) {
    this.rootView = rootView;
    this.teaserNin1TextViewTitle = teaserNin1TextViewTitle;
    this.teaserNin1ImageView = teaserNin1ImageView;
    this.articleDocTypeImage = articleDocTypeImage;
    this.bottomSpacer = bottomSpacer;
    this.openerBookmark = openerBookmark;
    this.hbSubtitle = hbSubtitle;
  }

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /** The layout is inflated into parent, which becomes the root. */
  public static ViewTeaserNIn1ItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // true attaches the row's views to parent, so inflate returns parent and the row's own root is
    // not kept separately. The lookups below therefore search the whole parent.
    inflater.inflate(R.layout.view_teaser_n_in1_item, parent, true);
    // Fields whose ids are not found stay null rather than raising an exception.
    return new ViewTeaserNIn1ItemBinding((ViewGroup) parent,
        parent.findViewById(R.id.teaserNin1TextViewTitle),
        parent.findViewById(R.id.teaserNin1ImageView),
        parent.findViewById(R.id.articleDocTypeImage),
        parent.findViewById(R.id.bottomSpacer),
        parent.findViewById(R.id.openerBookmark),
        parent.findViewById(R.id.hbSubtitle));
  }
}
