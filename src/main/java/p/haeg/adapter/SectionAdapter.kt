/*
 * Turns dashboard sections into RecyclerView rows, one vertical LinearLayout per section.
 * submitItems swaps in the whole list and redraws every row. Each bind empties the holder's
 * layout, adds the section title, then adds views by item kind: text lines for most items, or a
 * Switch followed by its description for a switch item. Empty strings add no view, so items with
 * blank fields take fewer lines.
 */
package p.haeg.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import p.haeg.adnetwork.getStatusText

/**
 * Shows the sections of one dashboard tab: each section's title, then one line per row (label and value, an ad
 * format's statuses and unit ids, an ad network's version and state, a feature switch).
 */
internal class SectionAdapter : RecyclerView.Adapter<SectionAdapter.SectionHolder>() {

    private var sections: List<DashboardSection> = emptyList()

    fun submitItems(items: List<DashboardSection>) {
        sections = items
        // The list is replaced wholesale with no diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = sections.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionHolder {
        val layout = LinearLayout(parent.context)
        layout.orientation = LinearLayout.VERTICAL
        layout.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return SectionHolder(layout)
    }

    override fun onBindViewHolder(holder: SectionHolder, position: Int) {
        val layout = holder.layout
        val context = layout.context
        val section = sections[position]
        // Holders are recycled, so without this a reused layout would keep the previous section's
        // rows and append new ones below them.
        layout.removeAllViews()
        layout.addText(section.title.resolve(context))
        section.content.forEach { item ->
            when (item) {
                is InfoItem.LabelValueItem -> layout.addText(item.label.resolve(context), item.value.resolve(context))
                is InfoItem.AdFormatHeader -> layout.addText(item.adFormat.toString())
                is InfoItem.AdFormatItem -> layout.addText(
                    item.adFormatStatus.title.resolve(context), item.adFormatStatus.description.resolve(context)
                )
                is InfoItem.AdFormatUnitIDs -> layout.addText(item.getUnitIdsText(context))
                is InfoItem.AdNetworkItem -> layout.addText(
                    item.name, item.sdkVersion, item.supportedVersionRange, item.status.getStatusText(context)
                )
                is InfoItem.SwitchItem -> {
                    val switch = Switch(context)
                    switch.text = item.title.resolve(context)
                    switch.isChecked = item.isChecked()
                    // The listener is attached after isChecked is set, so showing the stored state
                    // does not call onCheckedChange; a fresh Switch is built on each bind, so no
                    // old listener remains.
                    switch.setOnCheckedChangeListener { _, checked -> item.onCheckedChange(checked) }
                    layout.addView(switch)
                    layout.addText(item.description.resolve(context))
                }
            }
        }
    }

    private fun LinearLayout.addText(vararg texts: String) {
        // For example, addText("Name", "", "1.2") adds two TextViews, not three.
        texts.filter { it.isNotEmpty() }.forEach {
            val view = TextView(context)
            view.text = it
            addView(view)
        }
    }

    class SectionHolder(val layout: LinearLayout) : RecyclerView.ViewHolder(layout)
}
