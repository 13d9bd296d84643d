/*
 * Scroll listener whose kind 0 hides the keyboard of SearchFragment's search input on every scroll
 * change of the watched view, whatever the direction or distance.
 */
package app.search;

import android.view.View;
import android.widget.EditText;

import databinding.FragmentSearchBinding;
import com.prirador.live.ui.search.ui.SearchFragment;
import com.prirador.live.util.extensions.ViewExtensionsKt;

public final class SearchScrollListener implements View.OnScrollChangeListener {
   public final int kind;
   /**
    * target is typed as Object so the class can hold a different target for each kind. Kind 0
    * casts it to SearchFragment and fails on any other type.
    */
   public final Object target;

   public SearchScrollListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      switch (this.kind) {
         case 0:
            FragmentSearchBinding binding = ((SearchFragment)this.target).getBinding();
            ViewExtensionsKt.hideKeyboard((EditText)binding.inputSearch);
            return;
         default:
            // A PageFlowView's web view scrolls are handled by the listener PageFlowView sets
            // itself (onWebViewScrolled), so nothing creates this kind.
            return;
      }
   }
}
