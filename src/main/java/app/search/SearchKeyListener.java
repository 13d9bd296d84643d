/*
 * Handles the Enter key on SearchFragment's input. On key down it removes focus from the search
 * field and hides the keyboard. On key up, unless a search is running, it moves focus to the next
 * view if one exists. Every Enter event is consumed.
 */
package app.search;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import databinding.FragmentSearchBinding;
import com.prirador.live.ui.search.ui.SearchFragment;
import com.prirador.live.util.extensions.ViewExtensionsKt;

public final class SearchKeyListener implements View.OnKeyListener {
   public final SearchFragment fragment;

   public SearchKeyListener(SearchFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onKey(View v, int keyCode, KeyEvent event) {
      // 66 is KeyEvent.KEYCODE_ENTER; returning false lets all other keys reach the field
      // unchanged.
      if (keyCode != 66) {
         return false;
      } else {
         // Actions 0 and 1 are ACTION_DOWN and ACTION_UP. Any other action still returns true but
         // has no effect.
         switch (event.getAction()) {
            case 0:
               FragmentSearchBinding binding = this.fragment.getBinding();
               ((EditText)binding.inputSearch).clearFocus();
               FragmentSearchBinding currentBinding = this.fragment.getBinding();
               ViewExtensionsKt.hideKeyboard((EditText)currentBinding.inputSearch);
               break;
            case 1:
               if (!this.fragment.isSearching()) {
                  ViewExtensionsKt.focusNextIfAvailable(v);
               }
         }

         return true;
      }
   }
}
