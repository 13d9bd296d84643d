/*
 * Holds the views of activity_epaper_calendar; with only a constructor, its creator must look up
 * each view and pass them in order.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for activity_epaper_calendar: the ConstraintLayout root and the views
 * EPaperCalendarActivity binds.
 */
public final class ActivityEpaperCalendarBinding implements ViewBinding {
  public final ConstraintLayout root;
  /**
   * Typed as plain View, so anything clickable can serve as the abort control, but using it beyond
   * View needs a cast.
   */
  public final View abortButton;
  public final ImageButton backButton;
  public final Spinner calendarMonthSpinner;
  public final Spinner calendarYearSpinner;
  public final MaterialButton confirmButton;

  /**
   * Stores each view as passed, without null checks.
   */
  public ActivityEpaperCalendarBinding(ConstraintLayout root, View abortButton, ImageButton backButton,
      Spinner calendarMonthSpinner, Spinner calendarYearSpinner, MaterialButton confirmButton) {
    this.root = root;
    this.abortButton = abortButton;
    this.backButton = backButton;
    this.calendarMonthSpinner = calendarMonthSpinner;
    this.calendarYearSpinner = calendarYearSpinner;
    this.confirmButton = confirmButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
