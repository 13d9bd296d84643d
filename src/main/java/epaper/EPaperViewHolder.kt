package epaper

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsFacade
import app.epaper.ui.DispatchItemView
import app.epaper.ui.EPaperAllEditionsFragment
import app.epaper.ui.EPaperItemView
import app.mynews.network.ProgressListener
import app.paywall.access.AccessResult
import app.paywall.access.ContentType
import app.paywall.access.PaywallAccessViewModel
import app.repository.ContentRepository
import com.prirador.live.R
import com.prirador.live.data.models.content.EPaperItemVO
import com.prirador.live.ui.epaper.ui.EPaperActivity
import com.prirador.live.ui.epaper.ui.PdfViewActivity
import com.prirador.live.util.helper.DialogHelper
import com.prirador.live.util.helper.EmailConfirmationViewModel
import com.prirador.live.util.helper.ImageLoadingHelper
import com.prirador.live.util.helper.StartupHelper
import com.google.gson.Gson
import dialog.DialogType
import dialog.DialogViewModel
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import paywall.PaywallFragment
import logging.AppLog
import java.io.File

class EPaperViewHolder(
        private val activity: ComponentActivity,
        view: DispatchItemView,
        private val networkChecker: EPaperAllEditionsFragment.NetworkChecker
) : RecyclerView.ViewHolder(view), KoinComponent {

    // Dependencies
    private val epaperAuthorization: PaywallAccessViewModel by inject()
    private val epaperRepository: ContentRepository by inject()
    private val startupHelper: StartupHelper by inject()
    private val emailConfirmationViewModel: EmailConfirmationViewModel by inject()
    private val dialogViewModel: DialogViewModel by inject()

    // Item structure definition
    private val viewsInHeader = 1
    /**
     * features fill the header row. regular and overflow are paired by index into the following
     * rows, and regular is never shorter than overflow.
     */
    private val features = mutableListOf<EPaperItemVO>()
    private val regular = mutableListOf<EPaperItemVO>()
    private val overflow = mutableListOf<EPaperItemVO>()

    // Resulting View structure definition
    private val epaperNormalLayout: LinearLayout
    private val epaperHeaderLayout: LinearLayout
    private val epaperHeaderSV: HorizontalScrollView

    // Builds the view of one edition: cover image, date label and download state
    private fun createEPaperItemView(ePaperItem: EPaperItemVO, isHeaderItem: Boolean=false): EPaperItemView {
        val ePaperItemView = EPaperItemView(activity)

        // Put the [ePaperItem]s data into the [EPaperItem] UI component and do some processing for data rendering
        ePaperItemView.binding.dateText.text = ePaperItem.displayDate
        ImageLoadingHelper.setImage(ePaperItemView.binding.coverImage, ePaperItem.imageUrl, false)

        // Check if the [ePaperItem] was already read and if it has been updated in the mean time
        val storedEPaperItem = Ref.ObjectRef<EPaperItemVO?>()
        // If it is already present on disk, get it from there
        val epaper = File("${activity.filesDir}/epaper_${ePaperItem.id}/${ePaperItem.id}.pdf")
        // Cached metadata is read only when the PDF itself exists, for example
        // filesDir/epaper_42/42.pdf. Metadata without its file counts as not downloaded.
        if (epaper.exists()) {
            storedEPaperItem.element = epaperRepository.readCachedEPaperItem(ePaperItem.id.toString())
        }
        if (storedEPaperItem.element != null) {
            // A different update timestamp means the cached copy is outdated.
            if (ePaperItem.updateTS != storedEPaperItem.element!!.updateTS) {
                // Indicate that the [ePaperItem] was cached but has been updated remotely
                ePaperItemView.binding.updateLabel.text = activity.resources.getString(R.string.epaper_update_label)
                ePaperItemView.binding.updateIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_epaper_update))
            } else {
                // There was no remote update
                ePaperItemView.binding.updateIcon.visibility = GONE
                ePaperItemView.binding.updateLabel.visibility = GONE
            }
        } else {
            // Indicate that the [ePaperItem] was not yet downloaded and show its size
            ePaperItemView.binding.updateIcon.visibility = VISIBLE
            ePaperItemView.binding.updateLabel.text = activity.resources.getString(R.string.epaper_size_label, ePaperItem.sizeInMb)
        }

        val imageWidth: Int
        val imageHeight: Int
        // Normal items take half the UI width, so two fit in one row. For example, a UI width of
        // 1080 gives 540 each.
        if (isHeaderItem) {
            // Header items use the fixed header dimensions
            imageWidth = activity.resources.getDimensionPixelSize(R.dimen.epaper_item_view_header_width)
            imageHeight = activity.resources.getDimensionPixelOffset(R.dimen.epaper_item_view_header_height)
        } else {
            // For normal ViewHolder the width for the ImageView container is set to half the ui
            imageWidth = startupHelper.uiWidth/2
            imageHeight = activity.resources.getDimensionPixelSize(R.dimen.epaper_item_view_height)
        }
        ePaperItemView.layoutParams = ConstraintLayout.LayoutParams(imageWidth, imageHeight)

        // The listener captures the Ref holder, not its current value. A download's onSuccess
        // stores the item into it, so the next click on this view opens the viewer instead of
        // downloading again.
        ePaperItemView.setOnClickListener {
            // If the resource is already on disk and up to date, parse & render immediately.
            // Otherwise, start resource download first.
            handleItemClick(storedEPaperItem, ePaperItemView, ePaperItem)
        }
        return ePaperItemView
    }

    private fun handleItemClick(
            storedEPaperItem: Ref.ObjectRef<EPaperItemVO?>,
            ePaperItemView: EPaperItemView,
            ePaperItem: EPaperItemVO
    ) {
        when (epaperAuthorization.checkAccess(contentType = ContentType.EPAPER)) {
            AccessResult.AUTHORIZED -> {
                // Without a network, an edition can still be opened, but only if a cached copy
                // exists.
                if (storedEPaperItem.element != null || networkChecker.isNetworkAvailable()) {
                    // A visible progress bar marks a download in flight. Further clicks on this
                    // item do nothing until it is hidden again, so one item never starts two
                    // parallel downloads.
                    if (ePaperItemView.binding.downloadProgress.visibility != VISIBLE) {
                        // check for existing but outdated resources
                        if (storedEPaperItem.element != null && ePaperItem.updateTS != storedEPaperItem.element!!.updateTS) {
                            // On the positive button the outdated copy is downloaded again. On the
                            // negative button the older cached copy opens as it is.
                            DialogHelper(
                                    context = activity,
                                    title = R.string.epaper_update_label,
                                    subtitle = R.string.ePaper_update_detail,
                                    buttonPositive = R.string.ePaper_update_load_button,
                                    buttonNegative = R.string.dialog_abort,
                                    buttonPositiveAction = { startEditionDownload(ePaperItemView, ePaperItem, storedEPaperItem) },
                                    buttonNegativeAction = { launchPdfViewer(ePaperItem) }
                            ).createAndShowDialog()
                        } else {
                            // check for existing and up to date resources
                            if (storedEPaperItem.element != null) {
                                val intent = Intent(activity, PdfViewActivity::class.java)
                                intent.putExtra("extra_epaper_item", Gson().toJson(storedEPaperItem.element))
                                intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                                (activity as EPaperActivity).startActivity(intent)
                            } else {
                                // Indicate that there is an ongoing download and suppress the initial downloadinfo
                                ePaperItemView.binding.downloadProgress.visibility = VISIBLE
                                ePaperItemView.binding.updateLabel.visibility = GONE
                                // The cover starts hidden and shrunk, with no animation. onSuccess
                                // brings it back to full size over 350 ms and makes it fully
                                // opaque.
                                ePaperItemView.binding.coverImage.alpha = 0f
                                ePaperItemView.binding.coverImage.animate()
                                        .scaleX(0.8f).scaleY(0.8f)
                                        .setDuration(0).start()
                                val progressListener: ProgressListener = object : ProgressListener {
                                    override fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
                                        // The multiplication by 100 comes before the Long
                                        // division, so partial progress is not lost. For example,
                                        // 3,000,000 of 12,000,000 bytes gives 25.
                                        val progressPercentage = (100 * bytesRead / contentLength).toInt()
                                        // Only update after a change of more than 10%
                                        if (progressPercentage > ePaperItemView.binding.downloadProgress.progress + 10) {
                                            // The bar moves only when the new value is more than
                                            // 10 points above the shown one. From 20, the next
                                            // update happens at 31 or more.
                                            ePaperItemView.binding.downloadProgress.progress = progressPercentage
                                            ePaperItemView.binding.coverImage.alpha = progressPercentage / 100f
                                        }
                                    }
                                }
                                // The download runs only when the item view has a lifecycle owner.
                                // Its lifecycleScope cancels the coroutine when that owner is
                                // destroyed.
                                val owner: LifecycleOwner = itemView.findViewTreeLifecycleOwner() ?: return
                                owner.lifecycleScope.launch { epaperRepository.fetchEPaperAndCacheMetaData(ePaperItem, progressListener, object : ContentRepository.EPaperCallback {
                                    override fun onSuccess() {
                                        ePaperItemView.binding.downloadProgress.visibility = GONE
                                        ePaperItemView.binding.updateIcon.visibility = GONE
                                        ePaperItemView.binding.coverImage.animate()
                                                .scaleX(1f).scaleY(1f)
                                                .setDuration(350).start()
                                        ePaperItemView.binding.coverImage.alpha = 1f
                                        // Update the local entity
                                        storedEPaperItem.element = ePaperItem
                                        // The publication date loses its dashes, so "YYYY-MM-DD"
                                        // becomes "HB_YYYYMMDD".
                                        val editionName = "HB_" + ePaperItem.publicationDate.replace("-", "")
                                        // A local broadcast tells listeners inside the app that an
                                        // edition finished downloading.
                                        val intent = Intent("epaperdownloadtrigger")
                                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                                        AnalyticsFacade.trackEPaperSelected(activity, editionName)
                                    }

                                    override fun onError() {
                                        // After an error the size label shows again. The stored
                                        // item stays empty, so the next click starts a new
                                        // download.
                                        ePaperItemView.binding.downloadProgress.visibility = GONE
                                        ePaperItemView.binding.updateLabel.visibility = VISIBLE
                                    }

                                    override fun onComplete() {
                                        emailConfirmationViewModel.receivedUnauthorized(activity)
                                    }
                                })}
                            }
                        }
                    }
                } else {
                    // Retry clicks the view again, which repeats the access check and the network
                    // check.
                    DialogHelper(
                            context = activity,
                            title = R.string.ePaper_network_not_found_headline,
                            subtitle = R.string.ePaper_network_only_offline_detail,
                            buttonPositive = R.string.dialog_retry,
                            buttonNegative = R.string.dialog_abort,
                            buttonPositiveAction = {
                                performViewClick(ePaperItemView)
                            }).createAndShowDialog()
                }
            }
            AccessResult.UNAUTHORIZED -> {
                // Only unauthorized users see the paywall. Any other access result ignores the
                // click.
                dialogViewModel.showDialog(DialogType.PaywallDialog(PaywallFragment.LaunchArgs()))
            }
            else -> {}
        }
    }

    private fun performViewClick(ePaperItemView: EPaperItemView) {
        ePaperItemView.performClick()
    }

    /**
     * This path differs from the first download in handleItemClick: it uses a 5-point progress
     * step, sends no broadcast or analytics, and only logs on error.
     */
    private fun startEditionDownload(ePaperItemView: EPaperItemView, ePaperItem: EPaperItemVO, storedEPaperItem: Ref.ObjectRef<EPaperItemVO?>) {
        // Indicate that there is an ongoing download and suppress the initial downloadinfo
        ePaperItemView.binding.downloadProgress.visibility = VISIBLE
        ePaperItemView.binding.updateLabel.visibility = GONE
        ePaperItemView.binding.coverImage.alpha = 0f
        ePaperItemView.binding.coverImage.animate()
                .scaleX(0.8f).scaleY(0.8f)
                .setDuration(0).start()
        // After the view is in the correct state start the download
        val progressListener: ProgressListener = object : ProgressListener {
            override fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
                val progressPercentage = (100 * bytesRead / contentLength).toInt()
                // We update only if there was a change of more than 5% to reduce UX stress
                if (progressPercentage > ePaperItemView.binding.downloadProgress.progress + 5) {
                    ePaperItemView.binding.downloadProgress.progress = progressPercentage
                    // Here the alpha uses the exact byte ratio, not the rounded percentage.
                    ePaperItemView.binding.coverImage.alpha = (bytesRead.toFloat() / contentLength)
                }
            }
        }
        val owner: LifecycleOwner = itemView.findViewTreeLifecycleOwner() ?: return
        owner.lifecycleScope.launch { epaperRepository.fetchEPaperAndCacheMetaData(ePaperItem, progressListener, object : ContentRepository.EPaperCallback {
            override fun onSuccess() {
                ePaperItemView.binding.downloadProgress.visibility = GONE
                ePaperItemView.binding.updateIcon.visibility = GONE
                ePaperItemView.binding.coverImage.animate()
                        .scaleX(1f).scaleY(1f)
                        .setDuration(350).start()
                // Update the local entity
                storedEPaperItem.element = ePaperItem
            }

            override fun onError() {
                AppLog.e("Failure while downloading Epaper.")
                ePaperItemView.binding.downloadProgress.visibility = GONE
                ePaperItemView.binding.updateLabel.visibility = VISIBLE
                ePaperItemView.binding.coverImage.animate().scaleX(1f).scaleY(1f).setDuration(0).start()
                ePaperItemView.binding.coverImage.alpha = 1f
            }

            override fun onComplete() {
                emailConfirmationViewModel.receivedUnauthorized(activity)
            }
        })}
    }

    // Opens the cached edition in the PDF viewer
    private fun launchPdfViewer(ePaperItem: EPaperItemVO) {
        // Launch the activity with intent extras containing the necessary information to display the epaper
        val storedEPaperItem = epaperRepository.readCachedEPaperItem(ePaperItem.id.toString())
        // The metadata is read again from the cache rather than taken from the click's item, so
        // the viewer gets the copy on disk, not the remote version.
        val intent = Intent(activity, PdfViewActivity::class.java)
        val gson = Gson()
        val json = gson.toJson(storedEPaperItem)
        intent.putExtra("extra_epaper_item", json)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        (activity as EPaperActivity).startActivity(intent)
    }

    // Render the prepared data or updates to the user
    // The three lists filled by [addEditions] are rendered here: [features] fill the header row,
    // [regular] and [overflow] provide the first and, if present, the second column of the other rows.
    private fun refreshViews() {
        // Holders are recycled, so the views are rebuilt on every refresh. Only the layout that
        // matches the row's position stays visible.
        if (this.absoluteAdapterPosition == 0) {
            epaperHeaderLayout.removeAllViews()
            epaperHeaderSV.visibility = VISIBLE
            epaperNormalLayout.visibility = GONE
            for (ePaperItem in features) {
                epaperHeaderLayout.addView(createEPaperItemView(ePaperItem, true))
                // A single header edition is stretched to the full UI width
                if (ePaperItem == features.last() && features.size == 1) {
                    epaperHeaderLayout.getChildAt(0).layoutParams = LinearLayout.LayoutParams(startupHelper.uiWidth, activity.resources.getDimensionPixelSize(R.dimen.epaper_item_view_header_height))
                }
            }
        } else {
            epaperNormalLayout.removeAllViews()
            epaperNormalLayout.visibility = VISIBLE
            epaperHeaderSV.visibility = GONE
            // Row 0 is the header, so adapter position 3 maps to index 2 in regular. An overflow
            // item is added only when that index exists there.
            val posInAdapterSansHeader = this.absoluteAdapterPosition - viewsInHeader
            epaperNormalLayout.addView(createEPaperItemView(regular[posInAdapterSansHeader]))
            if (posInAdapterSansHeader < overflow.size) {
                epaperNormalLayout.addView(createEPaperItemView(overflow[posInAdapterSansHeader]))
            }
        }
    }

    // Add the provided editions
    fun addEditions(ePaperItemList: List<EPaperItemVO>) {
        val resultSize = ePaperItemList.size
        // The lists are refilled only when the item count differs from what they already hold. A
        // new list of the same size is treated as unchanged, even if its contents differ.
        val shouldUpdate = resultSize != features.size + regular.size + overflow.size
        // The following separates the ePaper data into 3 fields
        if (shouldUpdate) {
            features.clear()
            regular.clear()
            overflow.clear()
            for (ePaperItem in ePaperItemList) {
                // The first item and all items with its display date are rendered in the header
                if (ePaperItem == ePaperItemList.first() || ePaperItem.displayDate.equals(features.first().displayDate)) {
                    features.add(ePaperItem)
                } else {
                    // First column is always equal or 1 larger than 2nd column
                    if (regular.size <= overflow.size) {
                        regular.add(ePaperItem)
                    } else {
                        overflow.add(ePaperItem)
                    }
                }
            }
        }
        refreshViews()
    }

    init {
        // Views of the row layout
        epaperNormalLayout = view.binding.ePaperItemGroupContainer
        epaperHeaderLayout = view.binding.ePaperItemContainer
        epaperHeaderSV = view.binding.ePaperHeaderItemView
    }
}
