package epaper

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.prirador.live.data.models.content.EPaperItemVO
import app.epaper.ui.DispatchItemView
import app.epaper.ui.EPaperAllEditionsFragment.NetworkChecker
import org.koin.core.component.KoinComponent

/**
 * Every row is bound to the full item list, not to the item at its own position.
 */
class EPaperAdapter(
    private val activity: ComponentActivity,
    private val networkCallback: NetworkChecker
) : RecyclerView.Adapter<EPaperViewHolder>(), KoinComponent {

    companion object

    private val items = mutableListOf<EPaperItemVO>()

    fun addItem(ePaperItem: EPaperItemVO) {
        items.add(ePaperItem)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: EPaperViewHolder, position: Int) {
        holder.addEditions(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EPaperViewHolder {
        return EPaperViewHolder(
            activity,
            DispatchItemView(activity),
            networkCallback
        )
    }

    override fun getItemCount(): Int {
        // Items sharing the first item's display date count once, the others count in pairs
        var withSameDate = 0
        items.forEach {
            if (it.displayDate == items.first().displayDate) {
                withSameDate++
            }
        }
        // Example: 5 items, 3 sharing the first date: (5 - 3 + 1) / 2 + 1 = 2 rows; an odd rest gets
        // its own row (the holder's first column takes the larger half). With no items the count is 1.
        val uniqueItems = items.size - withSameDate
        return ((uniqueItems + 1) / 2) + 1
    }
}
