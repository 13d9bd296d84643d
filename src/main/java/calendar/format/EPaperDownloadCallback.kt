/*
 * Reacts to the outcome of one e-paper download for a single tile. mode selects the behaviour.
 * Mode 0 only logs a failure, and on success hides the progress and download icon and scales the
 * cover back to full size. Any other mode also shows the info label again on failure; on success
 * it restores the cover's alpha and sends a local broadcast. Every success stores the item in
 * resultRef, a box shared with whoever created this callback.
 */
package calendar.format

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.capping.ResultCallback
import app.epaper2.EPaperItemView
import app.logging.AppLogger
import com.prirador.live.data.models.content.EPaperItemVO
import kotlin.jvm.internal.Ref

class EPaperDownloadCallback(
    private val epaperView: EPaperItemView,
    private val resultRef: Ref.ObjectRef<EPaperItemVO?>,
    private val item: EPaperItemVO,
    private val holder: EPaperViewHolder,
    private val mode: Int
): ResultCallback {
    /**
     * Both modes report a cancelled download to the email confirmation view model as unauthorized.
     */
    override fun onCancelled() {
        when (mode) {
            0 -> {
                holder.emailViewModel.receivedUnauthorized(holder.activity)
            }
            else -> {
                holder.emailViewModel.receivedUnauthorized(holder.activity)
            }
        }
    }

    override fun onFailure() {
        when (mode) {
            0 -> {
                AppLogger.e("Failure while downloading Epaper.")
            }
            else -> {
                epaperView.binding.downloadProgress.visibility = View.GONE
                epaperView.binding.infoLabel.visibility = View.VISIBLE
            }
        }
    }

    override fun onSuccess() {
        when (mode) {
            0 -> {
                epaperView.binding.downloadProgress.visibility = View.GONE
                epaperView.binding.downloadIcon.visibility = View.GONE
                epaperView.binding.coverImage.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(350).start()

                // Writing into the shared Ref lets any other holder of the same Ref see that this
                // issue is now stored.
                resultRef.element = item
            }
            else -> {
                epaperView.binding.downloadProgress.visibility = View.GONE
                epaperView.binding.downloadIcon.visibility = View.GONE
                epaperView.binding.coverImage.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(350).start()
                // Only this mode resets alpha, so a cover dimmed elsewhere becomes fully opaque
                // again.
                epaperView.binding.coverImage.alpha = 1f

                resultRef.element = item

                val publicationDate = item.publicationDate.replace("-","",true)
                "HB_$publicationDate"

                // The broadcast carries no extras; only receivers registered for this action with
                // LocalBroadcastManager in this process get it.
                val intent = Intent("epaperdownloadtrigger")
                LocalBroadcastManager.getInstance(holder.activity).sendBroadcast(intent)

            }
        }

    }
}
