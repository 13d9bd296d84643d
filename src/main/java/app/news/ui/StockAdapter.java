/*
 * Adapter for a finance slider: each row shows a stock's name, price and percent change, colored
 * by sign, and forwards clicks with its item to the listener given at construction. Rows come from
 * the public items list, which callers fill directly; the adapter sends no change notifications,
 * so callers that change the list must notify it themselves.
 */
package app.news.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.prirador.live.R;
import com.prirador.live.data.models.content.StockItemVO;
import com.prirador.live.util.helper.UIHelper;

import java.util.ArrayList;

import app.crashlytics.ThrowHelper;

import podcast.ui.ClickHandler;
import kotlin.jvm.functions.Function1;
import databinding.FinanceSliderItemBinding;
import kotlin.text.StringsKt;

public final class StockAdapter extends RecyclerView.Adapter {
    public final Function1 clickListener;
    /**
     * Raw list of StockItemVO; onBindViewHolder casts each entry, so any other type fails at bind
     * time.
     */
    public final ArrayList items = new ArrayList<>();

    public StockAdapter(Function1 function1) {
        this.clickListener = function1;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        StockViewHolder holder = (StockViewHolder) viewHolder;
        StockItemVO item = (StockItemVO) this.items.get(i);
        Function1 listener = this.clickListener;
        FinanceSliderItemBinding binding = holder.binding;
        binding.name.setText(item.getName());
        binding.price.setText(item.getPrice());
        TextView percentView = binding.percent;
        percentView.setText(item.getPercent());
        int colorFromAttr;
        // Negative changes are shown in the error color, all others in the success color
        if (StringsKt.startsWith(item.getPercent(), "-", false)) {
            UIHelper helper = UIHelper.INSTANCE;
            Context context = percentView.getContext();
            colorFromAttr = helper.getColorFromAttr(context, R.attr.errorColor);
        } else {
            UIHelper helper = UIHelper.INSTANCE;
            Context context = percentView.getContext();
            colorFromAttr = helper.getColorFromAttr(context, R.attr.successColor);
        }
        percentView.setTextColor(colorFromAttr);
        // A new ClickHandler per bind captures the current item, so a recycled row reports the
        // item it now shows.
        binding.rootView.setOnClickListener(new ClickHandler(listener, item, 6));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated against parent for its layout params but not attached; the RecyclerView
        // attaches it.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_finance_slider_item, parent, false);
        // i2 tracks the ID being looked up, so the failure message names the first missing view,
        // such as financeItemPercent when only the name is found.
        int i2 = R.id.financeItemName;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.financeItemName);
        if (textView != null) {
            i2 = R.id.financeItemPercent;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.financeItemPercent);
            if (textView2 != null) {
                i2 = R.id.financeItemPrice;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.financeItemPrice);
                if (textView3 != null) {
                    FinanceSliderItemBinding binding = new FinanceSliderItemBinding((LinearLayout) inflate, textView, textView2, textView3);
                    return new StockViewHolder(binding);
                }
            }
        }
        // Reached only when a lookup failed.
        ThrowHelper.throwNullPointerWithMessage("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
        return null;
    }
}
