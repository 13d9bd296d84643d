/*
 * Bundles the PDF viewer screen's views: the document view, the page overview scroll area with its
 * grid and toggle button, the page and date labels and the back button. The caller finds them and
 * passes them in; the constructor checks none of them.
 */
package databinding;

import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.github.evrirex.pdfviewer.PDFView;

/**
 * Binding for activity_pdf_view: the ConstraintLayout root and the views PdfViewActivity and
 * PdfPageClickHandler read.
 */
public final class ActivityPdfViewBinding implements ViewBinding {
  /**
   * Named root here rather than rootView as in the other bindings; getRoot returns it typed as
   * ConstraintLayout.
   */
  public final ConstraintLayout root;
  public final ImageView pdfBackButton;
  public final TextView pdfCurrentPageLabel;
  public final TextView pdfDateLabel;
  public final ScrollView pdfPageOverview;
  public final ImageView pdfPageOverviewButton;
  public final GridLayout pdfPageOverviewContainer;
  public final PDFView pdfView;

  /**
   * Same-typed neighbours such as the two labels can be swapped without a compile error, and that
   * would bind the wrong views.
   */
  public ActivityPdfViewBinding(ConstraintLayout root, ImageView pdfBackButton, TextView pdfCurrentPageLabel,
      TextView pdfDateLabel, ScrollView pdfPageOverview, ImageView pdfPageOverviewButton,
      GridLayout pdfPageOverviewContainer, PDFView pdfView) {
    this.root = root;
    this.pdfBackButton = pdfBackButton;
    this.pdfCurrentPageLabel = pdfCurrentPageLabel;
    this.pdfDateLabel = pdfDateLabel;
    this.pdfPageOverview = pdfPageOverview;
    this.pdfPageOverviewButton = pdfPageOverviewButton;
    this.pdfPageOverviewContainer = pdfPageOverviewContainer;
    this.pdfView = pdfView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
