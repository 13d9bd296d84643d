package listeners

import android.view.View
import app.analytics.AnalyticsFacade
import auth.AuthorizationViewModel
import com.prirador.live.ui._common.StartMeteringActivity
import org.koin.java.KoinJavaComponent

/**
 * The taps of StartMeteringActivity, as MeteringStartDialog handles them: 0 the close button and 3 the start
 * container close the screen; 1 the customer login and 2 the subscription button start the login, then close it.
 */
class StartMeteringClickListener(private val activity: StartMeteringActivity, private val branch: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (branch) {
            1 -> {
                AnalyticsFacade.trackAudioPlayback(activity, activity.binding.customerLogin.text.toString(), false)
                KoinJavaComponent.get<AuthorizationViewModel>(AuthorizationViewModel::class.java).login(activity)
            }
            2 -> {
                AnalyticsFacade.trackBannerTap(activity, activity.binding.subscriptionButton.text.toString())
                KoinJavaComponent.get<AuthorizationViewModel>(AuthorizationViewModel::class.java).login(activity)
            }
        }
        activity.finish()
    }
}
