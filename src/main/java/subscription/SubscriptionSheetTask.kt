package subscription

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.prirador.live.ui.subscription.ui.SubscriptionFragment

/** Run after the sheet's first layout, by branch: 0 opens the sheet to its full height. */
class SubscriptionSheetTask(private val fragment: SubscriptionFragment, private val branch: Int) : Runnable {
    override fun run() {
        when (branch) {
            0 -> (fragment.dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
