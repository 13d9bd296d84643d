package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for one stock of the finance slider (finance_slider_item); StockItemAdapter hands in the views it looked up.
 */
public final class FinanceSliderItemBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final TextView name;
  public final TextView percent;
  public final TextView price;

  public FinanceSliderItemBinding(LinearLayout rootView, TextView name, TextView percent, TextView price) {
    this.rootView = rootView;
    this.name = name;
    this.percent = percent;
    this.price = price;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
