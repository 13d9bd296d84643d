/*
 * Shows a list of e-paper issues as one horizontally scrolling header row followed by rows of two
 * issues each. The adapter owns epaperItems. getItemCount derives the row count, and
 * onBindViewHolder has each EPaperViewHolder sort the list into its own header, left and right
 * lists before filling its container. Issues whose displayDate equals the first issue's go to the
 * header, and the rest alternate between the two columns. Each tile view is built by
 * EPaperViewHolder.createItemView.
 */
package calendar.format

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.epaper2.EPaperDispatchItemView
import loading.MultiRoleHolder
import com.prirador.live.R
import com.prirador.live.data.models.content.EPaperItemVO
import org.koin.core.component.KoinComponent

class EPaperAdapter(
    private val activity: FragmentActivity,
    private val requestManager: MultiRoleHolder
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {
    val epaperItems = arrayListOf<EPaperItemVO>()

    /**
     * Counts the header issues again here; on an empty list first() is never reached and this
     * returns 1. Example: 6 issues, 2 in the header, gives 4 left over and (4+1)/2+1 = 3 rows.
     */
    override fun getItemCount(): Int {
        var headerCount = 0

        epaperItems.forEach { item ->
            if (item.displayDate == epaperItems.first().displayDate) headerCount++
        }

        val leftoverItems = epaperItems.size-headerCount
        val pairs = (leftoverItems+1)/2+1

        return pairs
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as EPaperViewHolder).run {
            val itemsWidthOffset = epaperItems.size
            // Each holder keeps its own copy of the split lists. They are rebuilt only when their
            // combined size differs from epaperItems, so a list changed in place to the same size
            // keeps its old split.
            if (itemsWidthOffset != headerItems.size+leftColumnItems.size+rightColumnItems.size) {
                headerItems.clear()
                leftColumnItems.clear()
                rightColumnItems.clear()
                // The first issue always opens the header, and any later issue with the same
                // displayDate joins it. The others go left whenever left is not longer than right,
                // so the left column gets any odd extra. For example, three leftover issues split
                // into two on the left and one on the right.
                epaperItems.forEachIndexed { index, epaperItem ->
                    if (epaperItem == epaperItems.first()) {
                        headerItems.add(epaperItem)
                    } else if (epaperItem.displayDate == headerItems.first().displayDate) {
                        headerItems.add(epaperItem)
                    } else if (leftColumnItems.size<=rightColumnItems.size) {
                        leftColumnItems.add(epaperItem)
                    } else {
                        rightColumnItems.add(epaperItem)
                    }
                }
            }

            // Row 0 shows the header scroller and hides the pair container; every other row does
            // the opposite, because the same holder layout is reused for both kinds of row.
            if (absoluteAdapterPosition==0) {
                headerContainer.removeAllViews()
                headerScroll.visibility = View.VISIBLE
                pairContainer.visibility = View.GONE

                headerItems.forEach { epaperItem ->
                    headerContainer.addView(createItemView(epaperItem, true))
                    // A lone header issue is stretched to the full UI width. It gets LinearLayout
                    // params because it sits in headerContainer, and these replace the
                    // ConstraintLayout params that createItemView set.
                    if (epaperItem==headerItems.last() && headerItems.size==1) {
                        headerContainer.getChildAt(0).layoutParams = LinearLayout.LayoutParams(
                            startupHelper.uiWidth,
                            activity.resources.getDimensionPixelSize(R.dimen.epaper_item_view_header_height))
                    }
                }
            } else {
                pairContainer.removeAllViews()
                pairContainer.visibility = View.VISIBLE
                headerScroll.visibility = View.GONE
                // Pair rows start after the header row, so position 3 maps to index 2 in both
                // columns.
                val index = absoluteAdapterPosition-headerOffset

                pairContainer.addView(createItemView(leftColumnItems[index], false))
                // The right column can be one shorter than the left, so the last row may hold a
                // single tile.
                if (index<rightColumnItems.size)
                    pairContainer.addView(createItemView(rightColumnItems[index], false))
            }
        }
    }

    /**
     * viewType is ignored, so every row, including the header row, gets the same holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EPaperViewHolder(activity, EPaperDispatchItemView(activity), requestManager)
    }
}
