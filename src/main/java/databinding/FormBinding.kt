package databinding

import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

/** Views of fragment_registration that RegistrationFragment keeps; the last argument is the layout's variant. */
class FormBinding(
    val root: ScrollView,
    val imageButton: ImageButton,
    val textView: TextView,
    val passwordInput: EditText,
    val passwordInputLayout: TextInputLayout,
    val emailInput: EditText,
    val emailInputLayout: TextInputLayout,
    val submitButton: MaterialButton,
    val layoutContainer: ConstraintLayout,
    val infoTextView: TextView,
    val checkBox: CheckBox,
    variant: Int,
)
