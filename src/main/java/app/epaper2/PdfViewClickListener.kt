/*
 * Handles two click actions for PdfViewActivity, chosen by btn. Index 0 shows the page thumbnail
 * overview in place of the image and text views and, when analytics is enabled, records an
 * overview page view. Any other index runs the activity's back callback.
 */
package app.epaper2

import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import app.analytics.AnalyticsTracker
import app.analytics.PianoAnalytics
import com.prirador.live.ui.epaper.ui.PdfViewActivity
import helpers.ComposeNodeHelper
import support.PairBuilder

class PdfViewClickListener(
    private val activity: PdfViewActivity,
    private val btn: Int
) : android.view.View.OnClickListener {

    override fun onClick(view: android.view.View) {
        when (btn) {
            0 -> {
                val sv = activity.binding.scrollView as ScrollView
                // The "init" tag marks the thumbnails as added, so addPageThumbnail(0) runs only
                // on the first open; later clicks only switch visibility.
                if (sv.tag != "init") {
                    sv.tag = "init"
                    activity.addPageThumbnail(0)
                }
                (activity.binding.scrollView as ScrollView).visibility = View.VISIBLE
                (activity.binding.imageView as ImageView).visibility = View.GONE
                (activity.binding.textView as TextView).visibility = View.GONE

                val dateKey = activity.dateKey
                val epoch = activity.publicationEpochSecond
                // Tracking is skipped when analytics is disabled, but the view switch above has
                // already happened. With dateKey "abc", name_epaper is "HB_abc", and the epoch
                // seconds are sent as a decimal string.
                if (PianoAnalytics.enabled) {
                    val tracker = PianoAnalytics.getTracker(activity, null) as AnalyticsTracker
                    val map = mapOf(
                        PairBuilder.build(tracker, "page_type", "overview"),
                        Pair("page_type_detail", "epaper"),
                        Pair("page", ComposeNodeHelper.buildPageName("epaper.HB_", dateKey, " | overview")),
                    )
                    AnalyticsTracker.trackPageDisplay(
                        tracker,
                        mapOf(
                            Pair("name_epaper", "HB_$dateKey"),
                            Pair("content_date_pub", epoch.toString()),
                            Pair("content_access", "allowed"),
                        ),
                        map,
                        9,
                    )
                }
            }
            else -> {
                // Runs the activity's back callback directly, as if back had been pressed.
                activity.backCallback.handleOnBackPressed()
            }
        }
    }
}
