/*
 * Sizes grid cells from the item at each position in the fragment's TeaserListAdapter. A
 * TeaserArticleVO takes 3 spans when the layout_type string is w600dp-port, 2 for w600dp-land and
 * 6 otherwise, and any other item takes 6.
 */
package app.news.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.launch.TeaserListAdapter
import com.prirador.live.R
import com.prirador.live.data.models.content.TeaserArticleVO

class TeaserSpanSizeLookup(private val fragment: RessortArticlesFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int) = fragment.run {
        val adapter = (binding!!.secondary as RecyclerView).adapter as TeaserListAdapter

        return@run when (adapter.items[position]) {
            is TeaserArticleVO -> when (requireContext().getString(R.string.layout_type)) {
                "w600dp-port" -> 3
                "w600dp-land" -> 2
                else -> 6
            }
            else -> 6
        }
    }
}
