package registration

import android.content.Intent
import android.view.View
import auth.AuthorizationViewModel
import com.prirador.live.ui.login.ui.LoginActivity
import com.prirador.live.ui.registration.ui.RegistrationFragment
import org.koin.core.context.GlobalContext

/**
 * Taps on the registration form: 0 the headline's login link, 1 submit (only a valid form), 2 the
 * terms checkbox, 3 close, 4 the form's background (hides the keyboard).
 */
class FormClickListener(private val fragment: RegistrationFragment, private val branch: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (branch) {
            0 -> fragment.startActivity(Intent(fragment.requireContext(), LoginActivity::class.java))
            1 -> if (fragment.isFormValid()) {
                fragment.hideKeyboard()
                // the account is made on the sign-in service's own page, which the program's login opens
                GlobalContext.get().get<AuthorizationViewModel>().login(fragment.requireContext())
            }
            2 -> fragment.binding!!.submitButton.isEnabled = fragment.isFormValid()
            3 -> fragment.requireActivity().finish()
            4 -> fragment.hideKeyboard()
        }
    }
}
