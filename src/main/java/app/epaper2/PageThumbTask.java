/*
 * Turns a tile's live PDFView into a static image in two steps handled by one class. A mode-0 task
 * posts a mode-1 copy to the tile's PDFView, so the capture runs later on that view's UI queue
 * instead of immediately. The mode-1 task draws the PDFView into a bitmap, shows the bitmap in the
 * tile's ImageView and removes the PDFView from the tile. While a next page exists, it then asks
 * the activity to add that page's thumbnail.
 */
package app.epaper2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.prirador.live.data.models.content.EPaperItemVO;
import com.prirador.live.ui.epaper.ui.PdfViewActivity;

import app.logging.Logging;
import app.util.ComposeNodeHelper;

public final class PageThumbTask implements Runnable {
   // 0 posts the capture onto the thumbnail view, otherwise captures the thumbnail
   public final int mode;
   public final PdfViewActivity activity;
   public final PageOverviewItemView overviewItem;
   public final int pageIndex;

   /**
    * The two constructors differ only in argument order, and that order selects the mode: activity
    * first gives mode 1, overview item first gives mode 0.
    */
   public PageThumbTask(PdfViewActivity activity, PageOverviewItemView overviewItem, int pageIndex) {
      this.mode = 1;
      this.activity = activity;
      this.overviewItem = overviewItem;
      this.pageIndex = pageIndex;
   }

   public PageThumbTask(PageOverviewItemView overviewItem, PdfViewActivity activity, int pageIndex) {
      this.mode = 0;
      this.overviewItem = overviewItem;
      this.activity = activity;
      this.pageIndex = pageIndex;
   }

   @Override
   public final void run() {
      int mode = this.mode;
      int pageIndex = this.pageIndex;
      PageOverviewItemView overviewItem = this.overviewItem;
      PdfViewActivity activity = this.activity;
      switch (mode) {
         case 0:
            overviewItem.getBinding().ePaperPageOverviewThumb.post(new PageThumbTask(activity, overviewItem, pageIndex));
            return;
         default:
            View thumb = overviewItem.getBinding().ePaperPageOverviewThumb;
            // The bitmap takes the view's current size. A view that has not been measured has
            // width or height 0, and createBitmap throws for that.
            Bitmap bitmap = Bitmap.createBitmap(thumb.getWidth(), thumb.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            thumb.layout(0, 0, thumb.getWidth(), thumb.getHeight());
            thumb.draw(canvas);
            overviewItem.getBinding().ePaperPageOverviewThumbImage.setImageBitmap(bitmap);
            overviewItem.getBinding().ePaperPageOverviewThumb.setVisibility(View.INVISIBLE);
            overviewItem.removeView(overviewItem.getBinding().ePaperPageOverviewThumb);
            overviewItem.getBinding().ePaperPageOverviewThumbImage.setVisibility(View.VISIBLE);
            // Example: pageIndex 3 in a 4-page issue gives nextPage 4, which is not below
            // getPageCount, so no further thumbnail is requested.
            int nextPage = pageIndex + 1;
            EPaperItemVO epaperItem = activity.epaperItem;
            if (nextPage < epaperItem.getPageCount()) {
               Logging.logger.d(ComposeNodeHelper.concat(pageIndex, "handler loadNextPageThumb "));
               activity.addPageThumbnail(nextPage);
            }
            return;
      }
   }
}
