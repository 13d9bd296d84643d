package registration

import android.text.Editable
import android.text.TextWatcher
import com.prirador.live.ui.registration.ui.RegistrationFragment

/**
 * Keeps the registration fragment's fields in step with the form (0 the password, 1 the email);
 * the submit button is enabled only while the form is valid.
 */
class FormTextWatcher(private val fragment: RegistrationFragment, private val branch: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (branch) {
            0 -> fragment.password = s.toString()
            1 -> fragment.email = s.toString()
        }
        fragment.binding?.submitButton?.isEnabled = fragment.isFormValid()
    }
}
