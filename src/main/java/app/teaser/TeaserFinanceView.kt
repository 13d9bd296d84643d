/*
 * Shows a horizontally scrolling list of stock items in a card. The constructor inflates the
 * layout, checks the required children and wires a horizontal LinearLayoutManager, a divider
 * decoration and a StockItemAdapter that reports taps to the passed callback. setStockItems feeds
 * the adapter, onVisibilityChanged clears it once the view is no longer visible, and
 * setViewPagerSwipeBlocker lets touches on the list hold off pager swipes through a
 * DrawerSwipeControl.
 */
package app.teaser

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ui.base.DrawerSwipeControl
import bindings.TeaserFinanceBinding
import com.prirador.live.R
import com.prirador.live.data.models.content.StockItemVO
import com.prirador.live.util.helper.UIHelper
import app.crashlytics.ThrowHelper
import ui.swipe.SwipeBlockTouchListener

class TeaserFinanceView : ConstraintLayout {

    val binding: TeaserFinanceBinding

    /**
     * The callback defaults to a no-op, so the overloads used by XML inflation still work; taps
     * are reported only when code passes a callback.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0,
        onStockItemClickedListener: (StockItemVO) -> Unit = { _ -> }
    ) : super(
        context,
        attrs,
        defStyle
    ) {

        LayoutInflater.from(context).inflate(R.layout.view_teaser_finance, this)
        val bottomSpacer = ViewBindings.findChildViewById<View>(this, R.id.bottomSpacer)
            ?: throwMissingView(R.id.bottomSpacer)
        val fullWidthPlaceholder = ViewBindings.findChildViewById<View>(this, R.id.fullWidthPlaceholder)
            ?: throwMissingView(R.id.fullWidthPlaceholder)
        val teaserDetailLink = ViewBindings.findChildViewById<TextView>(this, R.id.teaserDetailLink)
            ?: throwMissingView(R.id.teaserDetailLink)
        val teaserFinanceSlider = ViewBindings.findChildViewById<RecyclerView>(this, R.id.teaserFinanceSlider)
            ?: throwMissingView(R.id.teaserFinanceSlider)
        // teaserLabel is only checked for presence and isn't kept in the binding, so the layout
        // must contain it even though nothing here reads it.
        if (ViewBindings.findChildViewById<TextView>(this, R.id.teaserLabel) == null) {
            throwMissingView(R.id.teaserLabel)
        }
        binding = TeaserFinanceBinding(this, bottomSpacer, fullWidthPlaceholder, teaserDetailLink, teaserFinanceSlider)
        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))

        val linearLayoutManager = LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false
        )
        binding.teaserFinanceSlider.layoutManager = linearLayoutManager
        // The divider takes its orientation from the layout manager, so both stay horizontal
        // together.
        binding.teaserFinanceSlider.addItemDecoration(
            ListDividerDecoration(
                context,
                linearLayoutManager.orientation
            )
        )
        binding.teaserFinanceSlider.adapter = StockItemAdapter(onStockItemClickedListener)
    }

    fun setStockItems(financeSlider: List<StockItemVO>) {
        // Because of the safe cast, the items are silently dropped if the adapter was replaced
        // with another type.
        val adapter = binding.teaserFinanceSlider.adapter as? StockItemAdapter
        adapter?.setItems(financeSlider)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // This runs when this view or an ancestor changes visibility. childCount counts laid-out
        // item views, not adapter items: becoming GONE with five cells shown clears the adapter,
        // while an empty slider skips the call. setStockItems must run again before the slider
        // shows items.
        val noStockItems = binding.teaserFinanceSlider.childCount == 0
        if (visibility != View.VISIBLE && !noStockItems) {
            val adapter = binding.teaserFinanceSlider.adapter as? StockItemAdapter
            adapter?.clearItems()
        }
    }

    /**
     * Lets the finance slider block swipe gestures of the view pager via [viewPagerSwipeBlocker].
     *
     * @param viewPagerSwipeBlocker The interface to be set
     */
    fun setViewPagerSwipeBlocker(viewPagerSwipeBlocker: DrawerSwipeControl) {
        // Each call adds another touch listener, and earlier ones stay attached.
        binding.teaserFinanceSlider.addOnItemTouchListener(SwipeBlockTouchListener(viewPagerSwipeBlocker))
    }

    private fun throwMissingView(id: Int): Nothing {
        ThrowHelper.throwNullPointerWithMessage("Missing required view with ID: " + resources.getResourceName(id))
        throw NullPointerException()
    }
}
