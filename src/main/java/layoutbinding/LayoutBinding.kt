package layoutbinding

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

/**
 * Views of the two legacy sign-in forms: fragment_login (email and password) and
 * activity_password_recovery (email only). Views only the other form has stay null.
 */
class LayoutBinding private constructor(
    val root: ViewGroup,
    val closeButton: View,
    val emailInput: View,
    val emailLayout: TextInputLayout,
    val submitButton: View,
    val passwordInput: View?,
    val primaryLink: View?,
    val secondaryLink: View?,
    val messageText: TextView?,
) {
    constructor(root: ScrollView, closeButton: ImageButton, emailInput: EditText, emailLayout: TextInputLayout,
                passwordInput: EditText, submitButton: MaterialButton, primaryLink: TextView, secondaryLink: TextView) :
        this(root, closeButton, emailInput, emailLayout, submitButton, passwordInput, primaryLink, secondaryLink, null)

    constructor(root: ConstraintLayout, closeButton: ImageButton, submitButton: MaterialButton, titleText: TextView,
                emailInput: EditText, emailLayout: TextInputLayout, messageText: TextView, divider: View) :
        this(root, closeButton, emailInput, emailLayout, submitButton, null, null, null, messageText)
}
