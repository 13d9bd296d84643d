/*
 * Reports an analytics page view each time the article pager selects a page. It looks up the
 * position in a sorted copy of the adapter's articles, then passes the article ID, a zero-based
 * page index, the edition page count and the publication time and date to PianoAnalytics.
 */
package app.epaper2;

import androidx.viewpager2.widget.ViewPager2;

import com.prirador.live.data.models.content.EPaperArticleVO;
import com.prirador.live.data.models.content.EPaperItemVO;
import com.prirador.live.ui.epaper.ui.EPaperArticleActivity;

import java.util.List;

import app.analytics.PianoAnalytics;
import kotlin.collections.CollectionsKt;
import podcast.ui.SortComparator;

public final class EPaperPageChangeListener extends ViewPager2.OnPageChangeCallback {
   public final EPaperArticleActivity activity;

   public EPaperPageChangeListener(EPaperArticleActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onPageSelected(int i) {
      super.onPageSelected(i);
      EPaperArticleActivity activity = this.activity;
      Iterable iterable = (Iterable) activity.getAdapter().items;
      SortComparator comparator = new SortComparator(2);
      // Sorting here uses SortComparator(2), and the position is looked up in this sorted order.
      List sortedArticles = CollectionsKt.sortedWith(iterable, comparator);
      // Positions outside the list, for example while the list is empty, are ignored instead of
      // throwing.
      if (i >= 0 && i < sortedArticles.size()) {
         EPaperArticleVO article = (EPaperArticleVO) sortedArticles.get(i);
         int pageNumber = article.getPageNumber();
         // Page numbers start at 1, so page 3 is reported as index 2.
         int articleIndex = pageNumber - 1;
         EPaperItemVO epaperItem = activity.getEPaperItem();
         int pageCount = epaperItem.getPageCount();
         PianoAnalytics.INSTANCE.trackEpaperPage(activity, article.getId(), articleIndex, pageCount, activity.publicationEpochSecond, activity.formattedDate);
      }
   }
}
