/*
 * Backs a RecyclerView of stock entries. setItems replaces the adapter's own copy of the list and
 * clearItems empties it; both then call notifyDataSetChanged, so rows are never updated one by
 * one. Each row inflates the finance slider item layout and binds its name, percent and price
 * views by hand. StockItemViewHolder then fills them and forwards clicks to the callback given at
 * construction.
 */
package app.teaser

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.data.models.content.StockItemVO
import databinding.FinanceSliderItemBinding

internal class StockItemAdapter(private val onStockItemClicked: (StockItemVO) -> Unit) :
    RecyclerView.Adapter<StockItemViewHolder>() {

    /**
     * setItems copies the elements in, so adding to or removing from the caller's list later
     * changes nothing on screen until setItems runs again.
     */
    private val items = ArrayList<StockItemVO>()

    fun setItems(items: List<StockItemVO>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.view_finance_slider_item,
            parent,
            false
        )
        // missingId always names the view about to be looked up; for example, when only the price
        // view is absent, the message names financeItemPrice.
        var missingId = R.id.financeItemName
        val name = ViewBindings.findChildViewById<TextView>(view, R.id.financeItemName)
        if (name != null) {
            missingId = R.id.financeItemPercent
            val percent = ViewBindings.findChildViewById<TextView>(view, R.id.financeItemPercent)
            if (percent != null) {
                missingId = R.id.financeItemPrice
                val price = ViewBindings.findChildViewById<TextView>(view, R.id.financeItemPrice)
                if (price != null) {
                    // The cast requires the layout's root to be a LinearLayout; any other root
                    // fails with ClassCastException.
                    return StockItemViewHolder(
                        FinanceSliderItemBinding(view as LinearLayout, name, percent, price)
                    )
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: StockItemViewHolder, position: Int) {
        // position indexes items directly; it stays in range because every change to items is
        // followed by notifyDataSetChanged.
        holder.bind(items[position], onStockItemClicked)
    }

    override fun getItemCount(): Int = items.size
}
