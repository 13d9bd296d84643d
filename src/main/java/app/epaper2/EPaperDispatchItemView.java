/*
 * Builds a card-colored container for an e-paper dispatch entry by inflating its layout into
 * itself and binding three children: a horizontal scroll header, an item container and an item
 * group container. The resulting binding is exposed through getBinding for callers to fill. If any
 * child is missing, construction ends in Unreachable.failMissing with that ID's resource name.
 */
package app.epaper2;

import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import com.prirador.live.R;
import com.prirador.live.util.helper.UIHelper;

import app.binding.EPaperDispatchItemBinding;
import app.util.Unreachable;

public final class EPaperDispatchItemView extends ConstraintLayout {
   public final EPaperDispatchItemBinding binding;

   public EPaperDispatchItemView(FragmentActivity activity) {
      super(activity, null, 0);
      activity.getClass();
      // Inflating with this as the root adds the layout's children directly to this view, so the
      // lookups below search this.
      LayoutInflater.from(activity).inflate(R.layout.view_epaper_dispatch_item, this);
      int missingId = R.id_2.ePaperHeaderItemView;
      HorizontalScrollView headerView = (HorizontalScrollView) ViewBindings.findChildViewById(this, missingId);
      if (headerView != null) {
         missingId = R.id_2.ePaperItemContainer;
         LinearLayout itemContainer = (LinearLayout) ViewBindings.findChildViewById(this, missingId);
         if (itemContainer != null) {
            missingId = R.id_2.ePaperItemGroupContainer;
            LinearLayout itemGroupContainer = (LinearLayout) ViewBindings.findChildViewById(this, missingId);
            if (itemGroupContainer != null) {
               this.binding = new EPaperDispatchItemBinding(this, headerView, itemContainer, itemGroupContainer);
               // Full parent width (-1, MATCH_PARENT) and content height (-2, WRAP_CONTENT).
               setLayoutParams(new ConstraintLayout.LayoutParams(-1, -2));
               setBackgroundColor(UIHelper.INSTANCE.getColorFromAttr(activity, R.attr.backgroundCardColor));
               return;
            }
         }
      }
      // missingId names the first child that was not found.
      Unreachable.failMissing("Missing required view with ID: ".concat(this.getResources().getResourceName(missingId)));
      throw null;
   }

   public final EPaperDispatchItemBinding getBinding() {
      return binding;
   }
}
