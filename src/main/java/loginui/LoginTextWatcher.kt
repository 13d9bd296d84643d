package loginui

import android.text.Editable
import android.text.TextWatcher
import com.prirador.live.ui.login.ui.LoginFragment

/** Keeps the login view model's fields in step with the form: 0 the email, 1 the password. */
class LoginTextWatcher(private val fragment: LoginFragment, private val branch: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (branch) {
            0 -> fragment.viewModel.email = s.toString()
            1 -> fragment.viewModel.password = s.toString()
        }
    }
}
