/*
 * Shows a titled strip of items that scrolls sideways. The init block inflates the slider layout
 * into this LinearLayout, finds its item list and title views, and wires the list to an adapter
 * with a horizontal layout manager. Callers then pass data through setItems, which resets the
 * scroll position and replaces the adapter's contents.
 */
package com.prirador.live.ui._common

import adapters.HorizontalSliderItemAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.data.models.content.HorizontalSliderItemVO
import com.prirador.live.util.helper.UIHelper
import databinding.ViewHorizontalSliderBinding
import listeners.OnSliderItemClickListener

class HorizontalSliderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    private val binding: ViewHorizontalSliderBinding
    private val adapter: HorizontalSliderItemAdapter
    var onItemClickListener: OnSliderItemClickListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_horizontal_slider, this, false)
        addView(view)
        // If the layout lacks either child view, construction fails here with that view's resource
        // name in the message, instead of failing later on a null reference.
        val itemsView: RecyclerView = ViewBindings.findChildViewById<HorizontalSliderRecyclerView>(
            view,
            R.id.horizontal_slider_items
        ) ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(R.id.horizontal_slider_items)
        )
        val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.horizontal_slider_title)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.horizontal_slider_title)
            )
        binding = ViewHorizontalSliderBinding(view as LinearLayout, itemsView, titleView, 12)
        adapter = HorizontalSliderItemAdapter(this)

        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))

        itemsView.layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        itemsView.adapter = adapter
    }

    /**
     * Scrolls back to the first position before swapping the data, so a new list does not open at
     * the old offset. The whole set is replaced and redrawn, so an empty list clears the strip.
     */
    fun setItems(items: List<HorizontalSliderItemVO>) {
        (binding.horizontalSliderItems as HorizontalSliderRecyclerView).scrollToPosition(0)
        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
    }
}
