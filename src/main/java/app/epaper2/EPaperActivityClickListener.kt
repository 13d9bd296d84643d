/*
 * Handles taps on the e-paper screen's navigation controls, and actionType picks the behaviour for
 * each listener instance. The two tab branches swap the fragment in ePaperFragmentContainer and
 * record the new view in activity.mode. That value keeps the current view from being rebuilt and
 * lets a repeated tap act on the fragment already shown. The other branches only forward the click
 * to another view of the activity binding.
 */
package app.epaper2

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.PaywallDialogAction
import app.paywall.DialogConfig
import app.subscription.SubscriptionViewModel
import com.prirador.live.R
import com.prirador.live.ui.epaper.ui.EPaperActivity
import com.prirador.live.util.helper.NoOpActionCallback
import com.prirador.shared.utils.NetworkHelper
import model.MessageSeverity

/**
 * actionType 0 is the all-editions tab and 1 the my-editions tab. 2 forwards to iconView, and any
 * other value forwards to secondOption.
 */
class EPaperActivityClickListener(
    private val activity: EPaperActivity,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionType) {
            0 -> { // All editions
                // mode 1 marks the all-editions view as shown. The network check comes first, so
                // an offline tap never replaces the fragment.
                if (NetworkHelper.isNetworkAvailable(activity) && activity.mode != 1) {
                    activity.mode = 1
                    // The back stack entry lets Back return to the previous view.
                    // commitAllowingStateLoss lets the commit run even after the activity state
                    // was saved.
                    activity.supportFragmentManager.beginTransaction().apply {
                        replace(R.id.ePaperFragmentContainer, EPaperAllEditionsFragment())
                        addToBackStack(null)
                    }.commitAllowingStateLoss()
                    activity.showAllEditions()
                } else if (NetworkHelper.isNetworkAvailable(activity) && activity.mode == 1) {
                    // A repeated tap while online scrolls the existing list to the top instead of
                    // creating a new fragment. If another fragment fills the container, the cast
                    // yields null and nothing happens.
                    val fragment = activity.supportFragmentManager.findFragmentById(R.id.ePaperFragmentContainer)
                        as? EPaperAllEditionsFragment
                    if (fragment != null) {
                        (fragment.binding!!.ePaperRecyclerView as RecyclerView).smoothScrollToPosition(0)
                    }
                } else if (!NetworkHelper.isNetworkAvailable(activity)) {
                    // When offline, an INFO message with the no-network headline and detail is
                    // anchored to fourthOption, whatever the mode.
                    activity.notificationViewLazy.value.show(
                        activity.binding.fourthOption as RelativeLayout,
                        MessageSeverity.INFO,
                        activity.resources.getString(R.string.ePaper_network_not_found_headline),
                        activity.resources.getString(R.string.ePaper_network_not_found_detail),
                        NoOpActionCallback(25)
                    )
                }
            }
            1 -> { // My editions, depending on the subscription state
                // Only ordinals 0 and 1 of the resolved state are handled; any other ordinal makes
                // the tap do nothing.
                when (SubscriptionViewModel.resolveState(activity.subscriptionViewModelLazy.value, null, 5).ordinal) {
                    0 -> {
                        // mode 2 marks my-editions as shown. A repeated tap in that state does
                        // nothing, unlike the all-editions tab, which scrolls to the top.
                        if (activity.mode != 2) {
                            activity.mode = 2
                            activity.supportFragmentManager.beginTransaction().apply {
                                replace(R.id.ePaperFragmentContainer, EPaperMyEditionsFragment())
                                addToBackStack(null)
                            }.commitAllowingStateLoss()
                            activity.showMyEditions()
                        }
                    }
                    1 -> {
                        // Ordinal 1 shows a paywall dialog with a default DialogConfig and leaves
                        // the current view and mode unchanged.
                        activity.dialogViewModelLazy.value.showDialog(PaywallDialogAction(DialogConfig()))
                    }
                }
            }
            2 -> { // Forwards the click to the icon view
                activity.binding.iconView.performClick()
            }
            else -> { // Forwards the click to the second option
                (activity.binding.secondOption as ImageView).performClick()
            }
        }
    }
}
