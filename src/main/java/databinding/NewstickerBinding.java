/*
 * Holds the newsticker screen's views as final fields fixed at construction: the list, labels,
 * refresh controls and spacer. getRoot returns the ConstraintLayout root for ViewBinding callers.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.prirador.live.ui._common.RefreshView;

/**
 * Binding for the newsticker screen (fragment_newsticker). The clock hands and the publish time
 * label are read under the names the time animator uses.
 */
public final class NewstickerBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final View bottomSpacer;
  public final ImageView hourHand;
  public final ImageView minuteHand;
  public final TextView dateLabel;
  public final RecyclerView recyclerView;
  public final TextView lastUpdatedLabel;
  public final RefreshView refreshView;
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The nine arguments are stored unchecked. hourHand and minuteHand are both ImageView, and
   * dateLabel and lastUpdatedLabel are both TextView. Swapping either pair therefore compiles but
   * binds each name to the other view.
   */
  public NewstickerBinding(ConstraintLayout rootView, View bottomSpacer, ImageView hourHand,
      ImageView minuteHand, TextView dateLabel, RecyclerView recyclerView, TextView lastUpdatedLabel,
      RefreshView refreshView, SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.bottomSpacer = bottomSpacer;
    this.hourHand = hourHand;
    this.minuteHand = minuteHand;
    this.dateLabel = dateLabel;
    this.recyclerView = recyclerView;
    this.lastUpdatedLabel = lastUpdatedLabel;
    this.refreshView = refreshView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
