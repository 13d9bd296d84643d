package loginui

import android.view.KeyEvent
import android.view.View
import com.prirador.live.ui.login.ui.LoginFragment
import com.prirador.live.ui.login.ui.PasswordRecoveryActivity

/** The enter key in a form's last field submits it: 0 the login form, 1 the password recovery form. */
class EnterKeyListener(private val host: Any, private val branch: Int) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_ENTER || event.action != KeyEvent.ACTION_UP) return false
        when (branch) {
            0 -> (host as LoginFragment).startLoadingAnimation()
            1 -> (host as PasswordRecoveryActivity).requestPasswordReset()
        }
        return true
    }
}
