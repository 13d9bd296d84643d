/*
 * Holds one row's dispatch view, which contains a horizontal header scroller and a two-tile pair
 * container. It also holds the header, left and right lists that EPaperAdapter fills during
 * binding. createItemView builds one tile for an issue. It checks for a downloaded PDF on disk,
 * loads the stored record, and then picks the label and icon state. It sizes the tile for the
 * header or for half the UI width and attaches an ItemClickListener. Repository, startup helper
 * and view model are injected lazily through Koin.
 */
package calendar.format

import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.capping.ContentCacheRepository
import app.epaper2.EPaperDispatchItemView
import app.epaper2.EPaperItemView
import loading.MultiRoleHolder
import com.prirador.live.R
import com.prirador.live.data.models.content.EPaperItemVO
import com.prirador.live.util.helper.EmailConfirmationViewModel
import com.prirador.live.util.helper.ImageLoadingHelper
import com.prirador.live.util.helper.StartupHelper
import kotlin.jvm.internal.Ref
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import podcast.ui.ItemClickListener
import java.io.File

class EPaperViewHolder(
    val activity: FragmentActivity,
    dispatchView: EPaperDispatchItemView,
    val requestManager: MultiRoleHolder
) : RecyclerView.ViewHolder(dispatchView), KoinComponent {
    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    private val storedEPaperRepository: ContentCacheRepository by inject()
    val startupHelper: StartupHelper by inject()
    val emailViewModel: EmailConfirmationViewModel by inject()

    /**
     * Row 0 is the header, so a pair row's column index is its adapter position minus this offset.
     */
    val headerOffset = 1
    /**
     * These lists are filled by EPaperAdapter.onBindViewHolder, not here, and each holder keeps
     * its own.
     */
    val headerItems = arrayListOf<EPaperItemVO>()
    val leftColumnItems = arrayListOf<EPaperItemVO>()
    val rightColumnItems = arrayListOf<EPaperItemVO>()

    /**
     * These are taken from the dispatch view's binding once, when the holder is created.
     */
    val pairContainer: LinearLayout = dispatchView.binding.pairContainer
    val headerContainer: LinearLayout = dispatchView.binding.headerContainer
    val headerScroll: HorizontalScrollView = dispatchView.binding.headerScroll

    /**
     * Builds a fresh tile on each call; the adapter clears its containers before adding new tiles.
     */
    fun createItemView(epaperItem: EPaperItemVO, header: Boolean): EPaperItemView {
        val itemView = EPaperItemView(activity)
        itemView.binding.dateLabel.text = epaperItem.displayDate
        ImageLoadingHelper.setImage(
            itemView.binding.coverImage,
            epaperItem.imageUrl,
            false
        )

        // Holds the locally stored copy of this issue, if its PDF was already downloaded
        val cachedEpaperItem = Ref.ObjectRef<EPaperItemVO?>()
        // The PDF is expected at filesDir/epaper_<id>/<id>.pdf; for id 42 that is
        // epaper_42/42.pdf.
        val pdfPath = "${activity.filesDir}/epaper_${epaperItem.id}/${epaperItem.id}.pdf"
        if (File(pdfPath).exists()) {
            // The stored record is looked up only when the file exists. If the lookup yields null,
            // the tile is treated as not downloaded.
            cachedEpaperItem.element = storedEPaperRepository.loadEPaperItem(epaperItem.id.toString())
        }

        if (cachedEpaperItem.element != null) {
            // A differing updateTS keeps the download icon showing but swaps in the update label
            // and icon. An equal one hides both.
            if (epaperItem.updateTS != cachedEpaperItem.element!!.updateTS) {
                itemView.binding.infoLabel.text = activity.resources.
                getString(R.string.epaper_update_label)
                itemView.binding.downloadIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.ic_epaper_update)
                )
            } else {
                itemView.binding.downloadIcon.visibility = View.GONE
                itemView.binding.infoLabel.visibility = View.GONE
            }
        } else {
            // No stored copy, so the tile offers a download and shows the issue size from
            // sizeInMb.
            itemView.binding.downloadIcon.visibility = View.VISIBLE
            itemView.binding.infoLabel.text = activity.resources.
            getString(R.string.epaper_size_label, epaperItem.sizeInMb)
        }

        if (header) {
            val width = activity.resources.
            getDimensionPixelSize(R.dimen.epaper_item_view_header_width)
            val height = activity.resources.
            getDimensionPixelOffset(R.dimen.epaper_item_view_header_height)

            itemView.layoutParams = ConstraintLayout.LayoutParams(width, height)
        } else {
            // Half the UI width lets two tiles share one pair row.
            val width = startupHelper.getUiWidth()/2
            val height = activity.resources.
            getDimensionPixelSize(R.dimen.epaper_item_view_height)

            itemView.layoutParams = ConstraintLayout.LayoutParams(width, height)
        }

        // The same Ref is handed to the listener, so the listener sees the stored copy found here;
        // the listener is created with mode 1.
        itemView.setOnClickListener(
            ItemClickListener(
                this,
                cachedEpaperItem,
                itemView,
                epaperItem,
                1
            )
        )

        return itemView
    }
}
