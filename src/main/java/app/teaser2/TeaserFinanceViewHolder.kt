/*
 * Shows a stock list in a finance teaser view. bind hands the stocks to the view and keeps the
 * value. A detail link click passes the finance label and the kept value's overview URL to the
 * callback, so bind must run before any click.
 */
package app.teaser2

import android.view.View
import com.prirador.live.R
import com.prirador.live.data.models.content.StocksVO
import app.teaser.TeaserFinanceView
import newsviewholder.KoinViewHolder

/**
 * ViewHolder for [TeaserFinanceView] to host a [StocksVO]
 */
class TeaserFinanceViewHolder(
    private val teaserFinanceView: TeaserFinanceView,
    private val onOverviewClicked: (topic: String, url: String) -> Unit
) : KoinViewHolder(teaserFinanceView), View.OnClickListener {

    /**
     * Last bound value; only bind sets it and onClick reads it.
     */
    private lateinit var teaserStocks: StocksVO

    init {
        with(teaserFinanceView.binding) {
            teaserDetailLink.setOnClickListener(this@TeaserFinanceViewHolder)
        }
    }

    public fun bind(teaserStocks: StocksVO) {
        // do not update stock views if already filled with the same stocks
        if (!this::teaserStocks.isInitialized || this.teaserStocks.stocks != teaserStocks.stocks ||
            teaserFinanceView.binding.teaserFinanceSlider.childCount < teaserStocks.stocks.size) {
            // Also rebuilds when the slider holds fewer children than stocks, e.g. 2 children for
            // 3 equal stocks.
            teaserFinanceView.setStockItems(teaserStocks.stocks)
        }
        this.teaserStocks = teaserStocks
    }

    override fun onClick(view: View?) {
        if (view == teaserFinanceView.binding.teaserDetailLink) {
            onOverviewClicked(teaserFinanceView.context.getString(R.string.teaser_finance_label), teaserStocks.overviewUrl)
        }
    }
}
