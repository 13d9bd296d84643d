package callbacks

import android.app.Activity
import com.prirador.live.R
import com.prirador.live.ui.login.ui.PasswordRecoveryActivity

/** Shows an account request's outcome on its screen: 24 the password reset, as the recovery form's message. */
class ResultCallback(private val activity: Activity, private val branch: Int) : (Boolean) -> Unit {
    override fun invoke(accepted: Boolean) {
        if (branch != 24) return
        val recovery = activity as PasswordRecoveryActivity
        recovery.runOnUiThread {
            recovery.binding.messageText?.setText(
                if (accepted) R.string.password_recovery_sent else R.string.password_recovery_failed)
        }
    }
}
