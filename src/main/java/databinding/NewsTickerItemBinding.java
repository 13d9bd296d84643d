/*
 * Builds the binding for one row through the static inflate, the only way in because the
 * constructor is private. inflate creates the row layout, optionally attaches it, and collects
 * five child views by id. The row's views then stay fixed in final fields for the life of the
 * binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prirador.live.R;

/**
 * Binding for one newsticker row (news_ticker_item).
 */
public final class NewsTickerItemBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final ImageButton newstickerBookmark;
  public final ConstraintLayout newstickerContainer;
  public final TextView newstickerPublishDateAndReadingTime;
  public final ComposeView newstickerSubtitle;
  public final TextView newstickerTitle;

  private NewsTickerItemBinding(LinearLayout rootView, ImageButton newstickerBookmark,
      ConstraintLayout newstickerContainer, TextView newstickerPublishDateAndReadingTime,
      ComposeView newstickerSubtitle, TextView newstickerTitle) {
    this.rootView = rootView;
    this.newstickerBookmark = newstickerBookmark;
    this.newstickerContainer = newstickerContainer;
    this.newstickerPublishDateAndReadingTime = newstickerPublishDateAndReadingTime;
    this.newstickerSubtitle = newstickerSubtitle;
    this.newstickerTitle = newstickerTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached and then calls parent.addView itself, so parent must be non-null when
   * attachToParent is true.
   */
  public static NewsTickerItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_ticker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each findViewById result goes straight into the constructor with no check, so an id absent
    // from the layout leaves its field null rather than throwing. The cast requires the row's root
    // element to be a LinearLayout.
    return new NewsTickerItemBinding((LinearLayout) root,
        root.findViewById(R.id.newstickerBookmark),
        root.findViewById(R.id.newstickerContainer),
        root.findViewById(R.id.newstickerPublishDateAndReadingTime),
        root.findViewById(R.id.newstickerSubtitle),
        root.findViewById(R.id.newstickerTitle));
  }
}
