/*
 * Builds one tile of the PDF page overview. It inflates the overview item layout into itself,
 * finds the page-number label, a PDFView thumbnail and an ImageView, and bundles them into a
 * PageOverviewItemBinding. PageThumbTask later uses that binding to replace the live PDFView with
 * a captured bitmap. The constructor takes a PdfViewActivity, which also supplies the theme colour
 * for the card background.
 */
package app.epaper2;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.github.evrirex.pdfviewer.PDFView;
import com.prirador.live.R;
import com.prirador.live.ui.epaper.ui.PdfViewActivity;
import com.prirador.live.util.helper.UIHelper;

import app.binding.PageOverviewItemBinding;


public final class PageOverviewItemView extends ConstraintLayout {
   public final PageOverviewItemBinding binding;

   public PageOverviewItemView(PdfViewActivity context) {
      super(context, null, 0);
      LayoutInflater.from(context).inflate(R.layout.view_pdf_overview_item, this);
      // missingId tracks the lookup in progress, so the NullPointerException at the end names the
      // first child the layout lacks.
      int missingId = R.id.ePaperPageOverviewPageNumber;
      TextView pageNumber = (TextView)ViewBindings.findChildViewById(this, R.id.ePaperPageOverviewPageNumber);
      if (pageNumber != null) {
         missingId = R.id.ePaperPageOverviewThumb;
         PDFView thumb = (PDFView)ViewBindings.findChildViewById(this, R.id.ePaperPageOverviewThumb);
         if (thumb != null) {
            missingId = R.id.ePaperPageOverviewThumbImage;
            ImageView thumbImage = (ImageView)ViewBindings.findChildViewById(this, R.id.ePaperPageOverviewThumbImage);
            if (thumbImage != null) {
               this.binding = new PageOverviewItemBinding(this, pageNumber, thumb, thumbImage);
               this.setBackgroundColor(UIHelper.INSTANCE.getColorFromAttr(context, R.attr.backgroundCardColor));
               return;
            }
         }
      }
      throw new NullPointerException("Missing required view with ID: ".concat(this.getResources().getResourceName(missingId)));
   }

   public final PageOverviewItemBinding getBinding() {
      return this.binding;
   }
}
