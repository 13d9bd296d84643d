/*
 * One listener class serves the four views, and the branch given at construction picks the action
 * when the tap arrives. A branch outside 0 to 3 makes the tap do nothing.
 */
package loginui

import android.content.Intent
import android.view.View
import com.prirador.live.ui.login.ui.LoginFragment
import com.prirador.live.ui.login.ui.PasswordRecoveryActivity
import com.prirador.live.ui.registration.ui.RegistrationActivity

/** Taps on the login form: 0 the password recovery link, 1 the registration link, 2 submit, 3 close. */
class LoginClickListener(private val fragment: LoginFragment, private val branch: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (branch) {
            // requireContext throws if the fragment is no longer attached when the tap is handled.
            0 -> fragment.startActivity(Intent(fragment.requireContext(), PasswordRecoveryActivity::class.java))
            1 -> fragment.startActivity(Intent(fragment.requireContext(), RegistrationActivity::class.java))
            // The loading icon started here is stopped by LoginStateCollector once the view model
            // reports an error or a login.
            2 -> fragment.startLoadingAnimation()
            3 -> fragment.requireActivity().finish()
        }
    }
}
