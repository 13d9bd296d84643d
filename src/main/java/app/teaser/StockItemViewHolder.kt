/*
 * Fills one stock row from a StockItemVO and wires its click to the given callback. The percent
 * text is coloured with the theme errorColor when it starts with a minus sign and with
 * successColor otherwise, so "-0.8" shows the error colour while "0.0" and "+1.2" show the success
 * colour.
 */
package app.teaser

import androidx.recyclerview.widget.RecyclerView
import com.prirador.live.R
import com.prirador.live.data.models.content.StockItemVO
import com.prirador.live.util.helper.UIHelper
import databinding.FinanceSliderItemBinding

internal class StockItemViewHolder(private val binding: FinanceSliderItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: StockItemVO, onStockItemClicked: (StockItemVO) -> Unit) {
        binding.name.text = item.name
        binding.price.text = item.price
        binding.percent.text = item.percent
        binding.percent.setTextColor(
            if (item.percent.startsWith("-")) UIHelper.getColorFromAttr(
                binding.percent.context,
                R.attr.errorColor
            ) else UIHelper.getColorFromAttr(binding.percent.context, R.attr.successColor)
        )
        // The listener is replaced on every bind, so a recycled row always reports the item it
        // currently shows.
        binding.root.setOnClickListener { onItemClicked(onStockItemClicked, item) }
    }

    companion object {
        private fun onItemClicked(l: (StockItemVO) -> Unit, vo: StockItemVO) = l(vo)
    }
}
