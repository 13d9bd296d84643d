/*
 * Handles the PDF viewer's load-complete and tap callbacks for PdfViewActivity. When loading
 * finishes, it shows the viewer and allows zoom up to 10. A tap is converted into the page's
 * original coordinate units and tested against that page's boxes; a hit opens the article or, in
 * one branch, an external link. Taps are ignored while the activity has no articles. Three viewer
 * flags choose between two conversions: one uses the viewer's per-page offset and size, the other
 * uses the current page, the zoom and the view width.
 */
package app.epaper2;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.github.evrirex.pdfviewer.PDFView;
import com.prirador.live.data.models.content.EPaperItemVO;
import com.prirador.live.data.models.content.EPaperPageBoxVO;
import com.prirador.live.data.models.content.EPaperPageVO;
import com.prirador.live.ui.epaper.ui.PdfViewActivity;
import com.prirador.live.util.helper.DeeplinkHelper;
import com.shockwave.pdfium.util.SizeF;

import app.analytics.AnalyticsFacade;
import logging.LogFacade;
import app.logging.Logging;
import app.util.ComposeNodeHelper;
import com.github.evrirex.pdfviewer.listener.OnLoadCompleteListener;
import com.github.evrirex.pdfviewer.listener.OnTapListener;

public final class PdfPageClickHandler implements OnLoadCompleteListener, OnTapListener {
   public final PdfViewActivity activity;

   public PdfPageClickHandler(PdfViewActivity activity) {
      this.activity = activity;
   }

   /**
    * The nbPages argument is not used; page data comes from the activity instead.
    */
   @Override
   public void loadComplete(int nbPages) {
      PdfViewActivity activity = this.activity;
      ((PDFView)activity.getBinding().pdfView).setVisibility(View.VISIBLE);
      ((PDFView)activity.getBinding().pdfView).setMaxZoom(10.0F);
   }

   /**
    * Always returns true, so every tap counts as handled whether or not it hit a box.
    */
   @Override
   public boolean onTap(MotionEvent ev) {
      float x = ev.getX();
      float y = ev.getY();
      PdfViewActivity activity = this.activity;
      // With an empty articlesById map, the method skips all coordinate work and only consumes the
      // tap.
      if (!activity.articlesById.isEmpty()) {
         if (((PDFView)activity.getBinding().pdfView).r && ((PDFView)activity.getBinding().pdfView).x && ((PDFView)activity.getBinding().pdfView).v) {
            // tap position relative to the whole document
            float globalX = -((PDFView)activity.getBinding().pdfView).getCurrentXOffset() + x;
            float globalY = -((PDFView)activity.getBinding().pdfView).getCurrentYOffset() + y;
            LogFacade logger = Logging.logger;
            logger.d("click coords with global offset: " + globalX + " " + globalY);
            PDFView pagePdfView = (PDFView)activity.getBinding().pdfView;
            float pageZoom = ((PDFView)activity.getBinding().pdfView).getZoom();
            // The resulting index is used directly to look up activity.pages, so that list is
            // expected in document page order.
            int pageIndex = pagePdfView.f.d(globalX, pageZoom);
            logger.d(ComposeNodeHelper.concat(pageIndex, "pageNumber: "));
            PDFView offsetPdfView = (PDFView)activity.getBinding().pdfView;
            float offsetZoom = ((PDFView)activity.getBinding().pdfView).getZoom();
            float pageOffsetY = offsetPdfView.f.i(offsetZoom, pageIndex);
            PDFView secondaryPdfView = (PDFView)activity.getBinding().pdfView;
            float secondaryZoom = ((PDFView)activity.getBinding().pdfView).getZoom();
            float pageOffsetX = secondaryPdfView.f.f(secondaryZoom, pageIndex);
            PDFView sizePdfView = (PDFView)activity.getBinding().pdfView;
            float sizeZoom = ((PDFView)activity.getBinding().pdfView).getZoom();
            SizeF pageSize = sizePdfView.f.h(sizeZoom, pageIndex);
            // The offset inside the page is divided by the page's displayed size to get a
            // fraction, which is then scaled by the page's original size. Example: globalX 600,
            // pageOffsetX 500 and displayed width 400 give 0.25, and an original width of 2000
            // gives originalX 500.
            float relativeX = (globalX - pageOffsetX) / pageSize.getWidth();
            float originalX = ((EPaperPageVO)activity.pages.get(pageIndex)).getOriginalWidth() * relativeX;
            float originalY = (globalY - pageOffsetY) / pageSize.getHeight() * ((EPaperPageVO)activity.pages.get(pageIndex)).getOriginalHeight();

            // Boxes are already in original page units, so they are compared directly with
            // originalX and originalY. RectF.contains excludes the right and bottom edges. Each
            // matching box opens its article and records an e-paper page view with the initial
            // page, page count, publication time and date key.
            for (EPaperPageBoxVO box : ((EPaperPageVO)activity.pages.get(pageIndex)).getBoxes()) {
               Logging.logger.d("article: " + box.getX() + " " + box.getY());
               float left = box.getX();
               int boxX = box.getX();
               float right = box.getWidth() + boxX;
               float top = box.getY();
               int boxY = box.getY();
               float bottom = box.getHeight() + boxY;
               if (new RectF(left, top, right, bottom).contains(originalX, originalY)) {
                  activity.openArticle(box.getId());
                  AnalyticsFacade analytics = AnalyticsFacade.INSTANCE;
                  String articleId = box.getId();
                  int initialPage = activity.initialPage;
                  EPaperItemVO epaperItem = activity.epaperItem;
                  analytics.trackEPaperPage(activity, articleId, initialPage, epaperItem.getPageCount(), activity.publicationEpochSecond, activity.dateKey);
               }
            }
         } else {
            // tap position relative to the current page
            float zoomFactor = ((PDFView)activity.getBinding().pdfView).getZoom();
            int currentPage = ((PDFView)activity.getBinding().pdfView).getCurrentPage();
            // pageWidth is the view width times the current page index, a fixed factor and the
            // zoom. Adding the horizontal offset gives the start of the current page; for page 0
            // the product is 0, so offset equals getCurrentXOffset.
            float pageWidth = ((PDFView)activity.getBinding().pdfView).getWidth() * currentPage * 0.9746F * zoomFactor;
            float offset = ((PDFView)activity.getBinding().pdfView).getCurrentXOffset() + pageWidth;
            float offsetY = ((PDFView)activity.getBinding().pdfView).getCurrentYOffset();
            float pageX = x - offset;
            float pageY = y - offsetY;
            // newWidth scales original page units to view pixels at zoom 1. Example: a
            // 1080-pixel-wide view showing a page 2160 units wide gives 0.5.
            float newWidth = (float)((PDFView)activity.getBinding().pdfView).getMeasuredWidth()
                  / ((EPaperPageVO)activity.pages.get(((PDFView)activity.getBinding().pdfView).getCurrentPage())).getOriginalWidth();

            for (EPaperPageBoxVO article : ((EPaperPageVO)activity.pages.get(((PDFView)activity.getBinding().pdfView).getCurrentPage())).getBoxes()) {
               // Both axes use the same zoom and width-based factor, so a box keeps its shape.
               // Example: with zoom 2 and newWidth 0.5, a box at x 100 starts at 100 view pixels.
               // Unlike the other branch, every edge counts as inside.
               float left = article.getX() * zoomFactor * newWidth;
               int articleX = article.getX();
               float right = (article.getWidth() + articleX) * zoomFactor * newWidth;
               float top = article.getY() * zoomFactor * newWidth;
               int articleY = article.getY();
               float bottom = (article.getHeight() + articleY) * zoomFactor * newWidth;
               if (left <= pageX && pageX <= right && top <= pageY && pageY <= bottom) {
                  // A box with a non-empty id opens its article. Only boxes without an id fall
                  // back to their external link, and a null or blank link does nothing.
                  if (article.getId().length() > 0) {
                     activity.openArticle(article.getId());
                  } else {
                     String externalUrl = article.getExternalUrl();
                     if (externalUrl != null && !kotlin.text.StringsKt.isBlank(externalUrl)) {
                        String url = article.getExternalUrl();
                        // The click is tracked as an external link (only while tracking is
                        // enabled), and the browser opens either way.
                        AnalyticsFacade.INSTANCE.trackExternalLink(activity, url);

                        DeeplinkHelper.INSTANCE.openInExternalBrowser(activity, article.getExternalUrl());
                     }
                  }
               }
            }
         }
      }
      return true;
   }
}
