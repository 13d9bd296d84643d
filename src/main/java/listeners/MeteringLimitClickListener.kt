package listeners

import android.view.View
import app.analytics.AnalyticsFacade
import auth.AuthorizationViewModel
import com.prirador.live.ui._common.MeteringLimitReachedActivity
import org.koin.java.KoinJavaComponent

/**
 * The taps of MeteringLimitReachedActivity: 0 the close button and 2 the container behind the limit notice close the
 * screen; 1 the subscription button starts the login, as MeteringStartDialog's does, then closes it.
 */
class MeteringLimitClickListener(private val activity: MeteringLimitReachedActivity, private val branch: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        if (branch == 1) {
            AnalyticsFacade.trackBannerTap(activity, activity.binding.subscriptionButton.text.toString())
            KoinJavaComponent.get<AuthorizationViewModel>(AuthorizationViewModel::class.java).login(activity)
        }
        activity.finish()
    }
}
