/*
 * Handles clicks in the e-paper calendar screen, using an action code fixed at construction. Codes
 * 0 and 1 only close the activity; any other code returns the selected year and month to the
 * caller.
 */
package app.epaper2;

import android.content.Intent;
import android.view.View;

import com.prirador.live.ui.epaper.ui.EPaperCalendarActivity;

public final class EPaperCalendarClickListener implements View.OnClickListener {
   public final int action;
   public final EPaperCalendarActivity activity;

   public EPaperCalendarClickListener(EPaperCalendarActivity activity, int i) {
      this.action = i;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      EPaperCalendarActivity activity = this.activity;
      switch (action) {
         case 0:
            int requestCode = EPaperCalendarActivity.requestCode;
            activity.finish();
            return;
         case 1:
            int requestCode2 = EPaperCalendarActivity.requestCode;
            activity.finish();
            return;
         default:
            int requestCode3 = EPaperCalendarActivity.requestCode;
            Intent intent = new Intent();
            intent.putExtra("extra_selected_year", activity.selectedYear);
            intent.putExtra("extra_selected_month", activity.selectedMonth);
            // -1 is RESULT_OK, so only this path hands the selection back; actions 0 and 1 finish
            // without setting a result.
            activity.setResult(-1, intent);
            activity.finish();
            return;
      }
   }
}
