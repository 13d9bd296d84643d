/*
 * Handles a click on one of three kinds of list row, chosen by kind, and casts the four untyped
 * constructor values to that row's types. For podcast rows it either removes a downloaded
 * episode's local state from the episode list or passes the item to a callback. For e-paper rows
 * it first reads the issue's download state. It then shows a network dialog or an update dialog,
 * opens the stored issue in the PDF viewer, or puts the row in its loading state and starts a
 * coroutine on the row's lifecycle. For article rows it pulses the video button and starts a
 * coroutine in the activity's lifecycle scope.
 */
package podcast.ui

import app.paywall.d1_2
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.h1_2
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.prirador.live.R
import com.prirador.live.data.models.content.EPaperItemVO
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.live.ui.epaper.ui.EPaperActivity
import com.prirador.live.ui.epaper.ui.PdfViewActivity
import com.prirador.live.util.helper.AnimationHelper
import com.prirador.live.util.helper.DialogHelper
import com.prirador.shared.domain.model.article.ArticleType
import com.prirador.shared.utils.NetworkHelper

import articles.ArticleTeaserView
import articles.ArticleViewHolder
import calendar.format.EPaperViewHolder
import epaperstate.EPaperAction
import epaperstore.EPaperRepository
import epaperui.EPaperItemView
import epaperui.EPaperListFragment
import json.JsonConverter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Click listener shared by several lists; [kind] selects the podcast (0), e-paper (1) or article (other) action.
 */
class ItemClickListener(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int) : View.OnClickListener {

    /**
     * What first to fourth hold depends on kind. A listener built with values of other types
     * therefore fails with ClassCastException when clicked, not when it is built.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val podcastItem = first as PodcastUiVO
                val episodes = second as PodcastEpisodesBase
                val podcastViewHolder = third as PodcastViewHolder
                @Suppress("UNCHECKED_CAST")
                val podcast = fourth as (PodcastUiVO) -> Unit
                // A non-null local path means the episode is stored. The filter callback gets the
                // guid, and the list entry is replaced by a copy with the path cleared and
                // progress 0. Otherwise the item goes to the callback held in fourth.
                if (podcastItem.mp3LocalStoragePath != null) {
                    episodes.episodeFilter.invoke(podcastItem.guid)
                    // The holder position is one ahead of the item index, so a row at position 3
                    // replaces items[2]. A holder at position 0 would give index -1 and throw.
                    val position = podcastViewHolder.position - 1
                    val clone = episodes.items[position]
                    episodes.items[position] = clone.copy(mp3LocalStoragePath = null, downloadProgress = 0)
                } else {
                    podcast.invoke(podcastItem)
                }
            }
            1 -> {
                val holder = first as EPaperViewHolder
                val selectedItem = second as Ref.ObjectRef<*>
                val ePaperView = third as EPaperItemView
                val ePaperItem = fourth as EPaperItemVO
                val positiveButton: Int? = R.string.dialog_abort
                val activity = holder.activity
                // Only ordinal 0 leads to the dialog, open or download steps below. Ordinal 1
                // dispatches an action to the view model, and any other ordinal makes the click do
                // nothing.
                val ordinal = EPaperRepository.downloadState(holder.storedEPaperRepository.value, null, 5).ordinal
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        holder.viewModel.value.dispatch(EPaperAction(aa.t()))
                    }
                } else {
                    // Without a stored issue the download needs a connection
                    if (selectedItem.element == null) {
                        // The holder's fragment must be an EPaperListFragment, because its context
                        // is used for the network check.
                        val context = (holder.requestManager.fragment as EPaperListFragment).requireContext()
                        if (!NetworkHelper.isNetworkAvailable(context)) {
                            DialogHelper(
                                holder.activity,
                                R.string.ePaper_network_not_found_headline,
                                R.string.ePaper_network_only_offline_detail,
                                R.string.dialog_retry,
                                positiveButton,
                                e2.a_2(ePaperView, 5)
                            ).createAndShowDialog()
                            // Returning here keeps an offline click from reaching the download
                            // below, so the dialog is its only result.
                            return
                        }
                    }
                    // A visible loading view means a load for this row is already running, so
                    // further clicks are ignored until it is hidden again.
                    if (ePaperView.binding.loadingView.visibility != View.VISIBLE) {
                        if (selectedItem.element != null) {
                            // If the stored issue's updateTS differs from the listed one, the
                            // update dialog is shown instead of opening the issue. Returning
                            // leaves the choice between loading the new one and keeping the stored
                            // one to the dialog's callbacks.
                            if (ePaperItem.updateTS != (selectedItem.element as EPaperItemVO).updateTS) {
                                val dialog = DialogHelper(holder.activity,
                                    R.string.epaper_update_label,
                                    R.string.ePaper_update_detail,
                                    R.string.ePaper_update_load_button,
                                    positiveButton,
                                    h1_2(ePaperView, holder, ePaperItem, selectedItem, 6),
                                    aa.p_2(holder, ePaperItem, 23))
                                dialog.createAndShowDialog()
                                return
                            }
                        }
                        if (selectedItem.element != null) {
                            val intent = Intent(activity, PdfViewActivity::class.java)
                            // The viewer receives the stored issue, not the listed item, as JSON
                            // under this extra key, so it opens the version already on the device.
                            intent.putExtra("extra_epaper_item", JsonConverter().toJson(selectedItem.element))
                            // The flag starts the viewer as a new task. The cast that follows
                            // requires the holder's activity to be an EPaperActivity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            (activity as EPaperActivity).startActivity(intent)
                        } else {
                            // Show the loading state
                            ePaperView.binding.loadingView.visibility = View.VISIBLE
                            ePaperView.binding.downloadIndicator.visibility = View.GONE

                            // Reset animator and view elements
                            ePaperView.binding.previewImage.alpha = 0.0f
                            // A zero duration applies the scale at once, so the preview is already
                            // hidden and at 80% size when the download coroutine starts.
                            ePaperView.binding.previewImage.animate().scaleX(0.8f).scaleY(0.8f).setDuration(0).start()

                            val progressCallback = g9.g_2(ePaperView, 1)
                            // If the item view has no lifecycle owner, no coroutine starts and the
                            // row stays in the loading state set above. Because the work runs in
                            // the owner's lifecycleScope, it is cancelled when that owner is
                            // destroyed.
                            ViewTreeLifecycleOwner.get(holder.itemView)?.lifecycleScope?.launch(
                                block = db.b_2(holder, ePaperItem, progressCallback, ePaperView, selectedItem, null, 2)
                            )
                        }
                    }
                }
            }
            else -> {
                val teaserView = first as ArticleTeaserView
                val activityContext = second as Context
                val viewHolder = third as ArticleViewHolder
                val article = fourth as ArticleType
                // The pulse runs for any context. The coroutine only launches when the context is
                // an AppCompatActivity; otherwise the click shows just the animation.
                AnimationHelper.pulsate(teaserView.binding.videoPlayButton).start()
                val activity = activityContext as? AppCompatActivity
                activity?.lifecycleScope?.launch(
                    block = d1_2(viewHolder, article, activityContext, teaserView, null, 12)
                )
            }
        }
    }
}
