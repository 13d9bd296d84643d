/*
 * Keeps the finance slider item binding so onBindViewHolder can reach its name, price and percent
 * views; the item view is the binding's root.
 */
package app.news.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import databinding.FinanceSliderItemBinding;

public final class StockViewHolder extends RecyclerView.ViewHolder {
    public final FinanceSliderItemBinding binding;

    public StockViewHolder(FinanceSliderItemBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }
}
