/*
 * Builds one row of the search-word list. It inflates the word item layout into itself, finds the
 * close button, a spacer and the word label, and wraps them in a SearchWordItemBinding with the
 * theme's card background colour. The spacer ID comes from a different R class than the other two
 * IDs.
 */
package app.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.prirador.live.R;
import com.prirador.live.util.helper.UIHelper;

import app.crashlytics.ThrowHelper;

import app.binding.SearchWordItemBinding;

public final class SearchWordItemView extends ConstraintLayout {
   public final SearchWordItemBinding binding;

   public SearchWordItemView(Context context) {
      super(context, null, 0);
      LayoutInflater.from(context).inflate(R.layout.view_search_word_item, this);
      // missingId is set before each lookup, so when a lookup returns null the failure below names
      // that view's resource.
      int missingId = R.id.buttonClose;
      ImageButton buttonClose = (ImageButton)ViewBindings.findChildViewById(this, R.id.buttonClose);
      if (buttonClose != null) {
         missingId = com.mibefen.sdk.R.id.spacer;
         View spacer = ViewBindings.findChildViewById(this, com.mibefen.sdk.R.id.spacer);
         if (spacer != null) {
            missingId = R.id.word;
            TextView word = (TextView)ViewBindings.findChildViewById(this, R.id.word);
            if (word != null) {
               this.binding = new SearchWordItemBinding(this, buttonClose, spacer, word);
               this.setBackgroundColor(UIHelper.INSTANCE.getColorFromAttr(context, R.attr.backgroundCardColor));
               return;
            }
         }
      }
      // Reached only after a failed lookup. The throw null guarantees the constructor can never
      // complete with binding unassigned.
      ThrowHelper.throwNullPointerWithMessage("Missing required view with ID: ".concat(this.getResources().getResourceName(missingId)));
      throw null;
   }

   public final SearchWordItemBinding getBinding() {
      return this.binding;
   }
}
