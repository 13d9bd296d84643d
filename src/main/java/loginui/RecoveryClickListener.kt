package loginui

import android.view.View
import com.prirador.live.ui.login.ui.PasswordRecoveryActivity

/** Taps on the password recovery form: 0 close, 1 request the reset. */
class RecoveryClickListener(private val activity: PasswordRecoveryActivity, private val branch: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (branch) {
            0 -> activity.finish()
            1 -> activity.requestPasswordReset()
        }
    }
}
