/*
 * Builds the card view for one e-paper entry. The constructor inflates the item layout into
 * itself, looks up the six child views it needs, and wraps them in an EPaperItemBinding, which is
 * exposed through the public field and getBinding. The lookups run in a fixed order, and missingId
 * always holds the ID of the lookup being tried, so a failed lookup reports exactly which view the
 * layout lacks. On success the card background comes from the theme attribute backgroundCardColor.
 */
package app.epaper2;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.prirador.live.R;
import com.prirador.live.util.helper.UIHelper;

import app.binding.EPaperItemBinding;

import app.errors.Unreachable;

public final class EPaperItemView extends ConstraintLayout {
   public final EPaperItemBinding binding;

   public EPaperItemView(Context context) {
      super(context, null, 0);
      LayoutInflater.from(context).inflate(R.layout.view_epaper_item, this);
      // missingId is set before each lookup. When a lookup returns null, the nested ifs fall
      // through with missingId still naming that view's resource, so it needs no separate
      // tracking.
      int missingId = R.id.ePaperDeletionIndicator;
      ImageView deletionIndicator = (ImageView)ViewBindings.findChildViewById(this, R.id.ePaperDeletionIndicator);
      if (deletionIndicator != null) {
         missingId = R.id.ePaperDownloadButton;
         ImageView downloadButton = (ImageView)ViewBindings.findChildViewById(this, R.id.ePaperDownloadButton);
         if (downloadButton != null) {
            missingId = R.id.ePaperImage;
            ImageView image = (ImageView)ViewBindings.findChildViewById(this, R.id.ePaperImage);
            if (image != null) {
               missingId = R.id.ePaperProgressBar;
               ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(this, R.id.ePaperProgressBar);
               if (progressBar != null) {
                  missingId = R.id.ePaperSizeLabel;
                  TextView sizeLabel = (TextView)ViewBindings.findChildViewById(this, R.id.ePaperSizeLabel);
                  if (sizeLabel != null) {
                     missingId = R.id.ePaperTitle;
                     TextView title = (TextView)ViewBindings.findChildViewById(this, R.id.ePaperTitle);
                     if (title != null) {
                        this.binding = new EPaperItemBinding(this, deletionIndicator, downloadButton, image, progressBar, sizeLabel, title);
                        // The colour is resolved from the given context's theme at construction
                        // time, so each card follows the theme of the context that created it.
                        this.setBackgroundColor(UIHelper.INSTANCE.getColorFromAttr(context, R.attr.backgroundCardColor));
                        return;
                     }
                  }
               }
            }
         }
      }
      // Reached only when some lookup returned null. The throw null after it ensures the
      // constructor can never return normally with binding unassigned, whatever Unreachable.fail
      // does.
      Unreachable.fail("Missing required view with ID: ".concat(this.getResources().getResourceName(missingId)));
      throw null;
   }

   public final EPaperItemBinding getBinding() {
      return this.binding;
   }
}
