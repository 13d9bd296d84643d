package listeners

import android.view.View
import com.prirador.live.ui.registration.ui.RegistrationFragment

/** Branch 2: when the registration's email field loses the focus, the keyboard is hidden. */
class FocusChangeListener(private val fragment: RegistrationFragment, private val branch: Int) :
    View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (branch == 2 && !hasFocus) fragment.hideKeyboard()
    }
}
