package registration

import android.view.KeyEvent
import android.widget.TextView
import com.prirador.live.ui.registration.ui.RegistrationFragment

/** The keyboard's action key in the email field hides the keyboard. */
class FormEditorActionListener(private val fragment: RegistrationFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        fragment.hideKeyboard()
        return true
    }
}
