/*
 * Handles the e-paper reader's toolbar clicks by action code: 0 closes the article activity, 1
 * enlarges text and any other code shrinks it. Size changes move the adapter's textSize step
 * within -2..2, rebind all items and store the step in preferences. They also recolor the two
 * buttons: the one that has reached its limit shows the shade color, and the other shows orange.
 */
package app.epaper2;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prirador.live.R;
import com.prirador.live.ui.epaper.ui.EPaperArticleActivity;
import com.prirador.shared.data.local.PreferencesDataSource;

import kotlin.Lazy;

public final class EPaperTextSizeClickListener implements View.OnClickListener {
   public final int action;
   public final EPaperArticleActivity activity;

   public EPaperTextSizeClickListener(EPaperArticleActivity activity, int i) {
      this.action = i;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      EPaperArticleActivity activity = this.activity;
      switch (action) {
         case 0:
            int requestCode = EPaperArticleActivity.requestCode;
            activity.finish();
            return;
         case 1:
            int requestCode2 = EPaperArticleActivity.requestCode;
            ((TextView) activity.getBinding().decreaseTextSize).setTextColor(ContextCompat.getColor(activity, R.color.hb_orange));
            if (activity.getAdapter().textSize < 2) {
               EPaperArticleAdapter adapter = activity.getAdapter();
               // Increment, rebind and persist only below the upper bound of 2; for example, 1
               // becomes 2.
               adapter.textSize++;
               adapter.notifyDataSetChanged();
               PreferencesDataSource pref = (PreferencesDataSource) ((Lazy) activity.dataSourceLazy).getValue();
               pref.setEpaperTextSize(activity.getAdapter().textSize);
               ((TextView) activity.getBinding().increaseTextSize).setTextColor(ContextCompat.getColor(activity, R.color.hb_orange));
            }
            // This check runs after any increment, so reaching 2 shades the increase button at
            // once; a click at 2 changes no size.
            if (activity.getAdapter().textSize == 2) {
               ((TextView) activity.getBinding().increaseTextSize).setTextColor(ContextCompat.getColor(activity, R.color.shade));
            }
            return;
         default:
            int requestCode3 = EPaperArticleActivity.requestCode;
            ((TextView) activity.getBinding().increaseTextSize).setTextColor(ContextCompat.getColor(activity, R.color.hb_orange));
            if (activity.getAdapter().textSize > -2) {
               EPaperArticleAdapter adapter2 = activity.getAdapter();
               adapter2.textSize--;
               adapter2.notifyDataSetChanged();
               PreferencesDataSource pref2 = (PreferencesDataSource) ((Lazy) activity.dataSourceLazy).getValue();
               pref2.setEpaperTextSize(activity.getAdapter().textSize);
               ((TextView) activity.getBinding().decreaseTextSize).setTextColor(ContextCompat.getColor(activity, R.color.hb_orange));
            }
            // At -2 the decrease button shows the shade color.
            if (activity.getAdapter().textSize == -2) {
               ((TextView) activity.getBinding().decreaseTextSize).setTextColor(ContextCompat.getColor(activity, R.color.shade));
            }
      }
   }
}
