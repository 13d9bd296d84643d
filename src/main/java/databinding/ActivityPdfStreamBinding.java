/*
 * Inflates the PDF stream layout and gathers its PDF view and toolbar into one object. Both
 * inflate overloads end in bind, which stops at the first view it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.evrirex.pdfviewer.PDFView;
import com.prirador.live.R;
import com.prirador.live.ui._common.ToolbarView;

/**
 * Binding of activity_pdf_stream: the PDF view under the toolbar.
 */
public final class ActivityPdfStreamBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final PDFView pdfView;
  public final ToolbarView toolbar;

  public ActivityPdfStreamBinding(LinearLayout rootView, PDFView pdfView, ToolbarView toolbar) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent and no attaching.
   */
  public static ActivityPdfStreamBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPdfStreamBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and the view is added by hand below, so root is the
    // inflated layout itself, which bind needs. When attaching, LayoutInflater would return the
    // parent instead.
    View root = inflater.inflate(R.layout.activity_pdf_stream, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPdfStreamBinding bind(View rootView) {
    int id = 0;
    // id keeps the id of the last lookup, so a break leaves the failing one for the message below.
    // With pdfView found but toolbar absent, the message ends in a name of the form
    // package:id/toolbar.
    missingId: {
      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }
      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The cast runs only after both lookups succeed; it throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityPdfStreamBinding((LinearLayout) rootView, pdfView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
