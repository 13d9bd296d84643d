package loginui

import android.view.View
import android.widget.ScrollView
import com.prirador.live.ui.login.ui.LoginFragment

/** Branch 0: when the password field gets the focus, the form scrolls its submit button into view. */
class PasswordFocusListener(private val fragment: LoginFragment, private val branch: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val binding = fragment.binding ?: return
        if (branch == 0 && hasFocus) {
            (binding.root as ScrollView).smoothScrollTo(0, binding.submitButton.bottom)
        }
    }
}
