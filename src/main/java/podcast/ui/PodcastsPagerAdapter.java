/*
 * ViewPager2 adapter for the three podcast tabs: latest episodes at position 0, series at 1 and
 * downloads at 2. Each created fragment is stored in the fragments map by position, replacing any
 * earlier one for that page. Item ids equal positions. containsItem accepts exactly the ids 0 to 2
 * that getItemId hands out, and FragmentStateAdapter relies on this when restoring saved
 * fragments.
 */
package podcast.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prirador.live.ui.podcasts.ui.PodcastsFragment;

import podcasts.DownloadedPodcastsFragment;
import podcasts.LatestPodcastsFragment;
import podcasts.PodcastSeriesFragment;

import java.util.HashMap;

public final class PodcastsPagerAdapter extends FragmentStateAdapter {
   public final HashMap fragments = new HashMap<>();
   public final int pageCount;

   @Override
   public final boolean containsItem(long itemId) {
      return itemId >= 0L && itemId < (long)this.pageCount;
   }

   @Override
   public final Fragment createFragment(int position) {

      Fragment fragment;
      if (position == 0) {
         fragment = new LatestPodcastsFragment();
      } else if (position == 1) {
         fragment = new PodcastSeriesFragment();
      } else if (position == 2) {
         fragment = new DownloadedPodcastsFragment();
      } else {
         fragment = new DownloadedPodcastsFragment();
      }

      fragments.put(position, fragment);
      return fragment;
   }

   @Override
   public final int getItemCount() {
      return pageCount;
   }

   @Override
   public final long getItemId(int position) {
      if (position < this.pageCount) {
         return position;
      }
      // A position at or beyond pageCount gets -1, which containsItem rejects.
      return -1L;
   }

   public PodcastsPagerAdapter(PodcastsFragment fragment) {
      super(fragment);
      pageCount = 3;
   }

   public PodcastsPagerAdapter(FragmentActivity activity) {
      super(activity);
      pageCount = 3;
   }
}
