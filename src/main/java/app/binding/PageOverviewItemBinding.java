/*
 * Holds a page thumbnail cell: the root, a page number text and two thumbnail views, one a PDFView
 * and one an ImageView. All are set once in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.github.evrirex.pdfviewer.PDFView;

/**
 * Binding of an e-paper page thumbnail with its page number.
 */
public final class PageOverviewItemBinding implements ViewBinding {
  public final View rootView;
  public final TextView ePaperPageOverviewPageNumber;
  /**
   * Both thumbnail views are kept and the binding does not choose between them, so the caller
   * decides which one is shown and filled.
   */
  public final PDFView ePaperPageOverviewThumb;
  public final ImageView ePaperPageOverviewThumbImage;

  public PageOverviewItemBinding(View rootView, TextView ePaperPageOverviewPageNumber, PDFView ePaperPageOverviewThumb, ImageView ePaperPageOverviewThumbImage) {
    this.rootView = rootView;
    this.ePaperPageOverviewPageNumber = ePaperPageOverviewPageNumber;
    this.ePaperPageOverviewThumb = ePaperPageOverviewThumb;
    this.ePaperPageOverviewThumbImage = ePaperPageOverviewThumbImage;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
