/*
 * On every scroll of the editions list, resets the pull-to-refresh view's pull offset to zero so
 * that scrolling leaves no pull distance behind.
 */
package app.epaper2;

import androidx.recyclerview.widget.RecyclerView;

import com.prirador.live.ui._common.PullToRefreshView;

import app.epaper.EPaperDownloader;

public final class ScrollResetListener extends RecyclerView.OnScrollListener {
   public final EPaperAllEditionsFragment fragment;

   public ScrollResetListener(EPaperAllEditionsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      recyclerView.getClass();
      super.onScrolled(recyclerView, dx, dy);
      EPaperDownloader binding = this.fragment.binding;
      binding.getClass();
      ((PullToRefreshView) binding.tertiary).pullOffset = 0;
   }
}
