/*
 * Acts as one click listener for several unrelated screens. actionType chooses the branch, and
 * source, firstArg and secondArg are cast to the types that branch expects, so a mismatch fails
 * with a ClassCastException at click time. The branches open the e-paper calendar, open or update
 * an edition, select a teaser, save a dev-settings stage URL, zoom an article image, share a
 * giveaway and download a file. The analytics branches send click.action events only while
 * PianoAnalytics is enabled.
 */
package app.epaper2

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import app.analytics.AnalyticsTracker
import app.analytics.PianoAnalytics
import app.article.ArticleElementAdapter
import app.binding.TextInputBinding
import app.news.ui.ArticleGiveawayView
import app.news.ui.TeaserNin1View
import app.paywall.CallbackAction
import com.google.android.gms.internal.ads.uy
import com.prirador.live.R
import com.prirador.live.data.models.content.EPaperItemVO
import com.prirador.live.ui.epaper.ui.EPaperActivity
import com.prirador.live.ui.epaper.ui.EPaperCalendarActivity
import com.prirador.live.ui.epaper.ui.PdfViewActivity
import com.prirador.live.ui.settings.dev_settings.ui.DevSettingsFragment
import com.prirador.live.util.helper.DialogHelper
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.domain.model.article.ArticleType
import com.prirador.shared.utils.extensions.runWithPermission
import java.util.Locale
import kotlin.random.Random
import ui.detail.DetailDownloadView

/**
 * The casts in each branch fix the argument types. For example, actionType 3 needs a
 * TextInputBinding, a DevSettingsFragment and a Dialog, in that order.
 */
class EPaperClickListener(
    private val source: Any,
    private val firstArg: Any,
    private val secondArg: Any,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionType) {
            0 -> { // Calendar navigation (EPaperAllEditionsFragment)
                val fragment = source as EPaperAllEditionsFragment
                @Suppress("UNCHECKED_CAST")
                val years = firstArg as ArrayList<String>
                @Suppress("UNCHECKED_CAST")
                val yearMonthMap = secondArg as Map<String, List<String>>

                val intent = Intent(fragment.context, EPaperCalendarActivity::class.java)
                intent.putExtra("extra_year_array", years)
                intent.putExtra("extra_year_month_map", h7.e().g(yearMonthMap))
                // The result comes back through the ActivityResultHandler registered with this
                // launcher in EPaperAllEditionsFragment.
                fragment.launcher.launch(intent)

                // throws when the fragment is no longer attached
                fragment.requireContext()
            }
            1 -> { // Edition item card click (EPaperMyEditionsFragment)
                val fragment = source as EPaperMyEditionsFragment
                val itemView = firstArg as EPaperItemView
                val edition = secondArg as EPaperItemVO

                // In edit mode, a tap is passed on to the view's long-click handling instead of
                // opening anything.
                if (fragment.editing) {
                    v.performLongClick()
                } else if (itemView.binding.readyIcon.visibility != View.VISIBLE) {
                    if (itemView.binding.updateIcon.visibility == View.VISIBLE) {
                        // The tapped view is matched to an edition by comparing its tag with the
                        // edition id as a string. Each matching edition shows its own dialog.
                        fragment.editions?.forEach { currentEPaperItem ->
                            if (itemView.tag == currentEPaperItem.id.toString()) {
                                val titleRes = R.string.epaper_update_label
                                val contentRes = R.string.ePaper_update_detail
                                val yesRes = R.string.ePaper_update_load_button
                                val noRes = R.string.dialog_abort
                                val yesLambda = androidx.compose.foundation.lazy.j(itemView, fragment, currentEPaperItem, 14)
                                val noLambda = CallbackAction(fragment, currentEPaperItem, 27)

                                // No dialog is shown when the fragment has no context.
                                fragment.context?.let {
                                    DialogHelper(it, titleRes, contentRes, yesRes, noRes, yesLambda, noLambda).createAndShowDialog()
                                }
                            }
                        }
                    } else {
                        // The edition is reloaded from settingsStore by its id, and
                        // PdfViewActivity receives the loaded item rather than the tapped one.
                        val commonEPaperItem = fragment.settingsStore.value.loadEPaperItem(edition.id.toString())
                        val intent = Intent(fragment.context, PdfViewActivity::class.java)
                        intent.putExtra("extra_epaper_item", h7.e().g(commonEPaperItem))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // The cast requires the fragment's context to be an EPaperActivity.
                        val activity = fragment.context as EPaperActivity
                        activity.startActivity(intent)
                    }
                }
            }
            2 -> { // Teaser item selection (TeaserNin1View)
                val teaserView = source as TeaserNin1View
                val context = firstArg as Context
                val per = secondArg as ArticleType
                teaserView.onItemSelected(context, per)
            }
            3 -> { // Dev settings save stage URL
                val binding = source as TextInputBinding
                val fragment = firstArg as DevSettingsFragment
                val dialog = secondArg as Dialog
                // The input text is stored as stageUrl exactly as typed. The dialog closes before
                // reloadData(true) runs.
                val url = binding.input.text.toString()
                fragment.stageConfig().stageUrl = url
                dialog.dismiss()
                fragment.reloadData(true)
            }
            4 -> { // Image zoom
                val adapter = source as ArticleElementAdapter
                val per = firstArg as ArticleType
                val holder = secondArg as uy
                // The 3:2 image URL is passed, which is null when the article has no image.
                UIHelper.showImageZoom(adapter.activity, per.image?.image3x2Url, holder.g as ImageView)
            }
            5 -> { // Gift-away share
                val adapter = source as ArticleElementAdapter
                val per = firstArg as ArticleType
                val view = secondArg as ArticleGiveawayView
                val activity = adapter.activity
                // The share goes through the adapter's logger. The analytics event below takes the
                // giveaway view's detail label as its label detail.
                adapter.logger.shareArticle(activity, per.cmsId, per.title)
                val label = view.binding.detailLabel.text.toString()
                if (PianoAnalytics.isEnabled) {
                    val tracker = PianoAnalytics.getTracker(activity, null) as AnalyticsTracker
                    tracker.sendEvent(
                        "click.action",
                        mapOf(
                            "event_classification" to "share",
                            "event_label_group" to "verschenken",
                            "event_label_detail" to label,
                            "event_placement" to "artikel"
                        )
                    )
                }
            }
            else -> { // Download (DetailDownloadView)
                val detailDownloadView = source as DetailDownloadView
                val url = firstArg as String
                val alternativeFileName = secondArg as String

                // The suffix keeps the dot and is upper-cased, e.g. ".../file.pdf" gives ".PDF". It
                // is taken from the last path segment; without a dot there, it is empty.
                val lastSegment = Uri.parse(url).lastPathSegment ?: ""
                val dotIndex = lastSegment.lastIndexOf(".")
                val suffix = if (dotIndex >= 0) lastSegment.substring(dotIndex).uppercase(Locale.getDefault()) else ""
                // nextInt's upper bound is exclusive, so the number runs from 100000000 to
                // 999999998, giving e.g. HB-123456789.PDF.
                val name = "HB-${Random.nextInt(100_000_000, 999_999_999)}$suffix"

                val activity = detailDownloadView.activity
                // This UI-thread action runs only when the view has an activity.
                activity?.runOnUiThread(com.onesignal.internal.a_2(detailDownloadView, 14))

                // From API 29 the download is enqueued directly. Below that, it is enqueued only
                // from inside runWithPermission for WRITE_EXTERNAL_STORAGE, and nothing is
                // enqueued when activity is null.
                if (Build.VERSION.SDK_INT >= 29) {
                    detailDownloadView.enqueueDownload(name, url)
                } else {
                    val activity2 = detailDownloadView.activity
                    activity2?.runWithPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                        detailDownloadView.enqueueDownload(name, url)
                    }
                }
                // The context is required whether or not analytics is enabled, and a null context
                // throws here.
                val context = detailDownloadView.context!!
                if (PianoAnalytics.isEnabled) {
                    val tracker = PianoAnalytics.getTracker(context, null) as AnalyticsTracker
                    // An empty alternativeFileName makes the URL the event's label detail.
                    val label = if (alternativeFileName.length > 0) alternativeFileName else url
                    tracker.sendEvent(
                        "click.action",
                        mapOf(
                            "event_classification" to "download",
                            "event_label_group" to "dossier",
                            "event_label_detail" to label
                        )
                    )
                }
            }
        }
    }
}
