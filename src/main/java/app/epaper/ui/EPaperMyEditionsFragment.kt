/*
 * Shows the e-paper editions stored on the device as a list of cover tiles, marks tiles whose
 * server copy has a newer update timestamp, opens editions in a PDF viewer and lets the user
 * select and delete them. On resume the fragment hands itself to the presenter, and after layout
 * it asks for local editions. showLocalEPapers builds tiles from the edition folders and then
 * requests server updates, whose list arrives in showEPapers and is compared against the cached
 * metadata. Edit mode lives in editorMode, the editor button text and the toolbar view model's
 * delete flag, and a delete click comes back through the collected toolbar state.
 */
package app.epaper.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirador.live.R
import com.prirador.live.data.models.content.EPaperItemVO
import com.prirador.live.ui.epaper.ui.EPaperActivity
import com.prirador.live.ui.epaper.ui.PdfViewActivity
import com.prirador.live.util.helper.DialogHelper
import com.prirador.live.util.helper.EmailConfirmationViewModel
import com.prirador.live.util.helper.ImageLoadingHelper
import com.prirador.live.util.helper.StartupHelper
import com.prirador.shared.data.local.PreferencesDataSource
import app.analytics.AnalyticsFacade
import app.mynews.network.ProgressListener
import app.repository.ContentRepository
import app.toolbar.ToolbarViewModel
import databinding.FragmentEpaperMyEditionsBinding
import epaper.MyEditionsPresenter
import epaper.MyEditionsView
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import util.launchOnLifecycle
import java.io.File
import com.google.gson.Gson

/**
 * Implements MyEditionsView so the presenter can push both the local folder list and the server
 * edition list into this fragment.
 */
class EPaperMyEditionsFragment : Fragment(), MyEditionsView {

    /**
     * The presenter is used for render/reset, for cached edition lookups by id string, and to load
     * local editions and fetch server updates.
     */
    private val ePaperRepository: MyEditionsPresenter by inject()
    private val startupHelper: StartupHelper by inject()
    /**
     * Downloads updated editions and reads back cached edition metadata for the PDF viewer.
     */
    private val downloadManager: ContentRepository by inject()
    /**
     * Shared toolbar state: showDelete drives the activity toolbar, and onDeleteClicked triggers
     * deletion in the collector set up in onViewCreated.
     */
    private val editorState: ToolbarViewModel by inject()
    private val emailViewModel: EmailConfirmationViewModel by inject()
    private val preferences: PreferencesDataSource by inject()

    /**
     * Set in onCreateView and cleared in onDestroyView, so viewBinding throws if used outside that
     * window.
     */
    private var binding: FragmentEpaperMyEditionsBinding? = null
    /**
     * While true, a tap on a tile acts as a long press and toggles selection instead of opening
     * the edition.
     */
    private var editorMode = false
    val viewBinding get() = binding!!
    /**
     * Last server list passed to showEPapers, null until then; handleItemClick searches it to find
     * the item for the update dialog.
     */
    private var ePaperItems: Array<EPaperItemVO>? = null

    /**
     * Detaching and then attaching in two transactions tears down and recreates the view, so
     * onCreateView and onViewCreated run again and the tiles are rebuilt from disk. It is
     * registered only between onResume and onPause.
     */
    private val updateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            this@EPaperMyEditionsFragment.parentFragmentManager.beginTransaction()
                .detach(this@EPaperMyEditionsFragment).commit()
            this@EPaperMyEditionsFragment.parentFragmentManager.beginTransaction()
                .attach(this@EPaperMyEditionsFragment).commit()
        }

    }

    /**
     * For each server item that has cached metadata with a different updateTS, the tile tagged
     * with that id string gets the update label and icon. Items with no cached copy, an equal
     * timestamp or no tile are left alone.
     */
    override fun showEPapers(ePapers: Array<EPaperItemVO>) {
        ePaperItems = ePapers
        for (item in ePapers) {
            val cachedEpaper = ePaperRepository.getEPaper(item.id.toString())
            if (cachedEpaper != null) {
                if (cachedEpaper.updateTS != item.updateTS) {
                    val itemView = viewBinding.ePaperMyEditionsContainer
                        .findViewWithTag<EPaperItemView>(cachedEpaper.id.toString())
                    // `continue` skips to the next server item when no tile carries that tag.
                    // Inside `with`, `binding` resolves to the tile's own binding, because the
                    // closer receiver wins over the fragment's field.
                    with(itemView ?: continue) {
                        binding!!.updateLabel.visibility = View.VISIBLE
                        binding!!.updateLabel.text =
                            context.resources.getString(R.string.epaper_update_label)
                        binding!!.updateIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_epaper_update
                            )
                        )
                        binding!!.updateIcon.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Each folder whose name contains "_" yields its id from the second part, so "epaper_42" gives
     * "42". A tile is made only when the presenter has cached metadata for that id.
     */
    override fun showLocalEPapers(localEpaperFileList: List<File>) {
        if (localEpaperFileList.isNotEmpty()) {
            viewBinding.ePaperMyEditionsEditorButton.visibility = View.VISIBLE
            val itemViewMap = mutableMapOf<Int, EPaperItemView>()
            val entries: MutableList<EPaperItemVO> = arrayListOf()
            localEpaperFileList.forEach { destination ->
                if (destination.name.isEditionFileName()) {
                    val id = destination.name
                        .split("_")
                    val epaperId = id[1]
                    // Uses the last .jpg in the folder as the cover. A null listing or any thrown
                    // exception gives null, and the cover then falls back to the cached imageUrl.
                    val imageFile = runCatching {
                        destination
                            .listFiles { file: File -> file.isJpeg() }
                            ?.lastOrNull()?.toURI()
                    }.getOrDefault(null)
                    val cachedEpaper = ePaperRepository.getEPaper(epaperId)
                    if (cachedEpaper != null) {
                        entries.add(cachedEpaper)
                        // Keyed by the numeric id so that the sorted entries can find their tile
                        // when adding views.
                        itemViewMap[cachedEpaper.id] = EPaperItemView(requireContext()).apply {
                            tag = epaperId
                            binding.dateText.text = cachedEpaper.displayDate
                            if (imageFile != null) {
                                ImageLoadingHelper.setLocalImage(
                                    binding.coverImage,
                                    imageFile.path
                                )
                            } else {
                                ImageLoadingHelper.setImage(
                                    binding.coverImage,
                                    cachedEpaper.imageUrl,
                                    false
                                )
                            }
                            binding.updateIcon.visibility = View.GONE
                            binding.updateLabel.visibility = View.GONE
                            // Each tile is half of startupHelper.uiWidth wide, with a fixed height
                            // from resources.
                            layoutParams = ConstraintLayout.LayoutParams(
                                startupHelper.uiWidth / 2,
                                requireContext().resources.getDimensionPixelSize(R.dimen.epaper_item_view_height)
                            )
                            setOnClickListener {
                                handleItemClick(this, cachedEpaper, it)
                            }
                            // Long press toggles selection and returns true, so the event counts
                            // as handled.
                            setOnLongClickListener {
                                toggleSelection(this, it)
                            }
                            tag = epaperId
                        }
                    }
                }
                // Kick off fetch for up-to-date editions after iterating over all of the local editions
                if (destination == localEpaperFileList.last()) {
                    ePaperRepository.fetchEPaperUpdates()
                }
                // sort items and update layout
                if (entries.size > 1) entries.sortBy { it.publicationDate }
                entries.reverse()
                entries.forEach {
                    val itemView = itemViewMap[it.id]
                    (itemView?.parent as ViewGroup?)?.removeView(itemView)
                    viewBinding.ePaperMyEditionsContainer.addView(itemViewMap[it.id])
                }
            }
        } else {
            // With no local folders the list is hidden and only the empty-state image and texts
            // show.
            showEmptyState()
        }
    }

    // Edition folders are named "<prefix>_<id>"
    private fun String.isEditionFileName() =
        contains("_") && this.split("_").size > 1

    /**
     * Matches only the exact lowercase extension "jpg", so "cover.JPG" or "cover.jpeg" are not
     * picked.
     */
    private fun File.isJpeg() = this.extension == "jpg"

    /**
     * Outside edit mode, taps are ignored while a download progress bar is visible. A tile without
     * the update icon opens the viewer, otherwise the server item whose id string equals the tile
     * tag opens the update dialog. In edit mode the tap is rerouted to the long-click handler.
     */
    private fun handleItemClick(
        itemView: EPaperItemView,
        epaperVO: EPaperItemVO,
        v: View?
    ) {
        if (!editorMode) {
            if (itemView.binding.downloadProgress.visibility != View.VISIBLE) {
                if (itemView.binding.updateIcon.visibility != View.VISIBLE) launchPdfViewer(epaperVO)
                else {
                    ePaperItems?.onEach {
                        if (itemView.tag == it.id.toString()) showUpdateDialog(itemView, it)
                    }
                }
            }
        } else {
            v?.performLongClick()
        }
    }

    /**
     * The confirm action downloads the newer version, and the cancel action opens the copy already
     * on the device.
     */
    private fun showUpdateDialog(
        itemView: EPaperItemView,
        epaperVO: EPaperItemVO
    ) {
        context?.let { context ->
            DialogHelper(
                context,
                R.string.epaper_update_label,
                R.string.ePaper_update_detail,
                R.string.ePaper_update_load_button,
                R.string.dialog_abort,
                {
                    startUpdateDownload(itemView, epaperVO)
                },
                {
                    launchPdfViewer(epaperVO)
                }).createAndShowDialog()
        }
    }

    /**
     * Shows progress and hides the label before downloading. The coroutine runs in the fragment's
     * lifecycleScope, and the two helper objects update this tile as the download proceeds.
     */
    private fun startUpdateDownload(
        itemView: EPaperItemView,
        epaperVO: EPaperItemVO
    ) {
        itemView.binding.downloadProgress.visibility = View.VISIBLE
        itemView.binding.updateLabel.visibility = View.GONE
        val progressListener = DownloadProgressListener(itemView)
        lifecycleScope.launch {
            downloadManager.fetchEPaperAndCacheMetaData(
                epaperVO,
                progressListener,
                DownloadCallback(itemView, this@EPaperMyEditionsFragment)
            )
        }
    }

    /**
     * Re-reads the cached item by id so the viewer receives the metadata stored by any completed
     * update. It is passed as JSON under "extra_epaper_item", and the host must be an
     * EPaperActivity for the cast to succeed.
     */
    private fun launchPdfViewer(epaperVO: EPaperItemVO) {
        val updatedEpaper = downloadManager.readCachedEPaperItem(epaperVO.id.toString())
        val serializedEpaper = Gson().toJson(updatedEpaper)
        Intent(context, PdfViewActivity::class.java).run {
            putExtra("extra_epaper_item", serializedEpaper)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            (context as EPaperActivity).startActivity(this)
        }
    }

    private fun handleEditorButton(view: View) {
        when (editorMode) {
            true -> {
                exitEditMode()
            }

            false -> {
                enterEditMode()
            }
        }
    }

    private fun refreshEditions() {
        ePaperRepository.loadLocalEPapers()
    }

    /**
     * With no children the range is empty, so `any` is false and edit mode ends.
     */
    private fun exitEditModeIfNothingSelected() {
        val selectionFound = (0..viewBinding.ePaperMyEditionsContainer.childCount
            .minus(1))
            .any {
                val view = viewBinding.ePaperMyEditionsContainer.getChildAt(it)
                (view as? EPaperItemView)?.binding?.selectedOverlay?.visibility == View.VISIBLE
            }
        if (!selectionFound) {
            exitEditMode()
        }
    }

    private fun showEmptyState() {
        with(viewBinding) {
            scrollContainer.visibility = View.GONE
            emptyStateImage.visibility = View.VISIBLE
            emptyStateHeadline.visibility = View.VISIBLE
            emptyStateDetail.visibility = View.VISIBLE
        }
    }

    /**
     * Setting showDelete to true reaches the activity through the state collector's
     * setToolbarActive call.
     */
    private fun enterEditMode() {
        editorMode = true
        viewBinding.ePaperMyEditionsEditorButton.text =
            resources.getString(R.string.epaper_editor_button_cancel)
        editorState.setShowDelete(true)
        AnalyticsFacade.instance.onSubscriptionChecked(requireContext())
    }

    /**
     * Collects tiles whose selection overlay is visible and maps each one to its folder
     * filesDir/epaper_<tag>. It also drops page-cache entries under that tag, for example tag "42"
     * removes "42/3".
     */
    private fun deleteDeselectedEditions() {
        val deselectedItemViews = mutableListOf<Pair<View, File>>()
        val pageCache = preferences.epaperPageCache.toMutableList()

        (0..viewBinding.ePaperMyEditionsContainer.childCount.minus(1))
            .forEachIndexed { index, _ ->
                val view = viewBinding.ePaperMyEditionsContainer.getChildAt(index)
                if ((view as? EPaperItemView)?.binding?.selectedOverlay?.visibility == View.VISIBLE) {
                    val tag = viewBinding.ePaperMyEditionsContainer.getChildAt(index).tag
                    val file =
                        File("${requireContext().filesDir}/epaper_${tag}")
                    deselectedItemViews.add(
                        viewBinding.ePaperMyEditionsContainer.getChildAt(index) to file
                    )

                    pageCache.removeIf { entry -> entry.startsWith("$tag/") }
                    // pageCache accumulates removals, so each write also keeps the entries removed
                    // for earlier selected tiles.
                    preferences.epaperPageCache = pageCache.toSet()

                    AnalyticsFacade.instance.trackEPaperItemOpened(
                        requireContext(),
                        ePaperRepository.getEPaper(tag.toString())
                    )
                }
            }
        // With nothing selected, the activity shows its message and nothing is removed or deleted.
        if (deselectedItemViews.isEmpty())
            return (activity as EPaperActivity).showNoItemSelectedMessage()
        // Views are removed after the scan because removing them during the indexed loop would
        // shift the remaining child indices.
        deselectedItemViews.forEach {
            viewBinding.ePaperMyEditionsContainer.removeView(it.first)
            it.second.deleteRecursively()
        }
    }

    /**
     * Clears every overlay and restores full cover opacity. The empty state appears when deletion
     * has left no tiles.
     */
    private fun exitEditMode() {
        editorMode = false
        viewBinding.ePaperMyEditionsEditorButton.text =
            resources.getString(R.string.epaper_editor_button_start)
        editorState.setShowDelete(false)

        (0..viewBinding.ePaperMyEditionsContainer.childCount.minus(1))
            .forEachIndexed { index, _ ->
                val view = viewBinding.ePaperMyEditionsContainer.getChildAt(index)
                val binding = (view as? EPaperItemView)?.binding
                if (binding?.selectedOverlay?.visibility == View.VISIBLE) {
                    with(view) {
                        binding.selectedOverlay.visibility = View.GONE
                        binding.coverImage.alpha = 1f
                    }
                }
            }

        if (viewBinding.ePaperMyEditionsContainer.childCount == 0) {
            showEmptyState()
        }

        AnalyticsFacade.instance.onAccountViewed(requireContext())
    }

    /**
     * Selecting dims the cover to half opacity and enters edit mode when the button still shows
     * the start text, so the first long press starts editing. Deselecting the last selected tile
     * ends edit mode.
     */
    private fun toggleSelection(
        itemView: EPaperItemView,
        v: View?
    ): Boolean {
        view?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        if (itemView.binding.selectedOverlay.visibility != View.VISIBLE) {
            with(itemView) {
                binding.selectedOverlay.visibility = View.VISIBLE
                binding.coverImage.alpha = 0.5f
            }
            if (viewBinding.ePaperMyEditionsEditorButton.text ==
                resources.getString(R.string.epaper_editor_button_start)
            ) {
                enterEditMode()
            }
        } else {
            with(itemView) {
                binding.selectedOverlay.visibility = View.GONE
                binding.coverImage.alpha = 1f
            }
            exitEditModeIfNothingSelected()
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentEpaperMyEditionsBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Paired with onResume: the receiver and the presenter binding exist only while the fragment
     * is resumed.
     */
    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(updateReceiver)
        ePaperRepository.reset()
    }

    override fun onResume() {
        super.onResume()
        ePaperRepository.render(this)
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            updateReceiver, IntentFilter("epaperdownloadtrigger")
        )
        AnalyticsFacade.instance.trackDialogDismissed(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.ePaperMyEditionsEditorButton.setOnClickListener { handleEditorButton(it) }
        // Posting queues the local load on the container's message queue, so it runs after the
        // current layout pass instead of during view creation.
        viewBinding.ePaperMyEditionsContainer.post { refreshEditions() }
        launchOnLifecycle {
            editorState.state.collect { state ->
                if (state.onDeleteClicked) {
                    // Deletion must run before exitEditMode, since it reads the selection overlays
                    // that exitEditMode clears.
                    deleteDeselectedEditions()
                    editorState.reset()
                    exitEditMode()
                }
                (activity as EPaperActivity).setToolbarActive(state.showDelete)
            }
        }
    }

    /**
     * Success hides progress and the update icon. Error hides progress and shows the label again
     * so the tile can be tapped for another try. Completion calls requireActivity, which throws if
     * the fragment is no longer attached.
     */
    private class DownloadCallback(
        private val item: EPaperItemView,
        private val fragment: EPaperMyEditionsFragment
    ) : ContentRepository.EPaperCallback {
        override fun onSuccess() {
            item.binding.downloadProgress.visibility = View.GONE
            item.binding.updateIcon.visibility = View.GONE
        }

        override fun onError() {
            item.binding.downloadProgress.visibility = View.GONE
            item.binding.updateLabel.visibility = View.VISIBLE
        }

        override fun onComplete() {
            fragment.emailViewModel.receivedUnauthorized(fragment.requireActivity())
        }
    }

    private class DownloadProgressListener(
        private val item: EPaperItemView
    ) : ProgressListener {
        override fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
            // Multiplies before the Long division to keep precision, for example 300 of 1000 bytes
            // gives 30. The bar only moves when the value is more than 5 points above its current
            // progress, so from 0 a value of 5 is skipped and 6 is shown.
            val percentCompleted = (100 * bytesRead / contentLength).toInt()
            if (percentCompleted > item.binding.downloadProgress.progress + 5) {
                item.binding.downloadProgress.progress = percentCompleted
            }
        }
    }
}
