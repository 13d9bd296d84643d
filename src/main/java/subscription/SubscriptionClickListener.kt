/*
 * Turns each tap on the subscription sheet into one action, picked by the branch number fixed when
 * the listener is built, so one class serves every button. The subscribe branch reads the
 * fragment's helper and subscriptionInfo, which SubscriptionStateCollector fills in.
 */
package subscription

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.prirador.live.R
import com.prirador.live.ui.subscription.ui.SubscriptionFragment
import kotlinx.coroutines.launch

/** Taps on the subscription sheet: 0 close, 1 subscribe (once the subscription is known), 2 the terms, in the browser. */
class SubscriptionClickListener(private val fragment: SubscriptionFragment, private val branch: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (branch) {
            0 -> fragment.dismiss()
            1 -> {
                val helper = fragment.helper
                // A tap before an offer has been stored, or when the fragment has no helper, is
                // ignored; purchase runs in lifecycleScope, so it is cancelled with the fragment.
                if (fragment.subscriptionInfo != null && helper != null) {
                    val activity = fragment.requireActivity()
                    fragment.lifecycleScope.launch { helper.purchase(activity) }
                }
            }
            2 -> fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.url_terms))))
        }
    }
}
