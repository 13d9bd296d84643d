/*
 * Holds the four views an e-paper article page needs, taken from a ModularHolder whose
 * NestedScrollView root becomes the item view. EPaperArticleAdapter fills these views on each
 * bind.
 */
package app.epaper2;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ModularHolder;

public final class EPaperItemViewHolder extends RecyclerView.ViewHolder {
   public final WebView bodyView;
   public final TextView prefixView;
   public final TextView subtitleView;
   public final TextView titleView;

   public EPaperItemViewHolder(ModularHolder binding) {
      super((NestedScrollView) binding.primary);
      this.bodyView = (WebView) binding.secondary;
      this.titleView = (TextView) binding.extra;
      this.subtitleView = (TextView) binding.separator;
      this.prefixView = (TextView) binding.queueOrList;
   }
}
