package loginui

import android.text.Editable
import android.text.TextWatcher
import com.prirador.live.ui.login.ui.PasswordRecoveryActivity

/** Branch 0: the typed email is what the password reset is requested for. */
class RecoveryTextWatcher(private val activity: PasswordRecoveryActivity, private val branch: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (branch == 0) activity.email = s.toString()
    }
}
