/*
 * One click listener class serves two SearchFragment buttons, chosen by kind: 0 navigates up, and
 * any other value resets the search. A reset clears the stored query, restores the result title's
 * primary text colour, switches the UI to SearchState.INVALID and empties the input field.
 */
package app.search;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.fragment.FragmentKt;

import databinding.FragmentSearchBinding;
import com.prirador.live.R;
import com.prirador.live.ui.search.ui.SearchFragment;
import com.prirador.live.util.helper.UIHelper;

public final class SearchClickListener implements View.OnClickListener {
   public final int kind;
   public final SearchFragment fragment;

   public SearchClickListener(SearchFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      switch (this.kind) {
         case 0:
            FragmentKt.findNavController(this.fragment).navigateUp();
            return;
         default:
            SearchFragment fragment = this.fragment;
            fragment.setSearchQuery("");
            FragmentSearchBinding binding = fragment.getBinding();
            TextView label = (TextView)binding.resultTitle;
            UIHelper helper = UIHelper.INSTANCE;
            Context context = fragment.requireContext();
            // The colour is read from the theme attribute at click time, which undoes any other
            // colour the title may have been given.
            label.setTextColor(helper.getColorFromAttr(context, R.attr.primaryTextColor));
            fragment.updateUiState(SearchState.INVALID);
            FragmentSearchBinding currentBinding = fragment.getBinding();
            ((EditText)currentBinding.inputSearch).getText().clear();
            return;
      }
   }
}
