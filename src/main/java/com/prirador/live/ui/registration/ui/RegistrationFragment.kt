/*
 * Builds and runs the registration form screen: it inflates the form, checks that every required
 * child view exists, and keeps them in a FormBinding for the rest of the fragment. After the view
 * is created, it attaches text watchers, click, focus and editor-action listeners to the form
 * views, and sets clickable spans on the info text. The presenter gets a reference to this
 * fragment only between onResume and onPause. isFormValid combines the email and password fields
 * with the checkbox state to decide whether the form can be submitted.
 */
package com.prirador.live.ui.registration.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.prirador.live.R
import com.prirador.live.ui._common.SpacerView
import databinding.FormBinding
import listeners.FocusChangeListener
import navigation.NavigationOrigin
import presenter.RegistrationPresenterImpl
import presenter.RegistrationView
import registration.DependencyInitializer
import registration.FormClickListener
import registration.FormEditorActionListener
import registration.FormTextWatcher
import registration.LinkSpan

class RegistrationFragment : Fragment(), RegistrationView {
    /**
     * Created lazily on first access, which is the first onResume, and guarded by a lock so that
     * concurrent first reads share one instance.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED, DependencyInitializer(this, 0))

    // Created like the presenter but never read
    private val injectedDependency by lazy(LazyThreadSafetyMode.SYNCHRONIZED, DependencyInitializer(this, 1))

    /**
     * Set in onCreateView and cleared in onDestroyView, so each binding!! below is only valid
     * while the view exists.
     */
    var binding: FormBinding? = null
    var navigationOrigin: NavigationOrigin? = null

    var animator: ObjectAnimator? = null

    /**
     * Starts empty, and an empty string never matches the email pattern, so isFormValid stays
     * false until this is set.
     */
    var email: String = ""

    var password: String = ""

    val emailWatcher = FormTextWatcher(this, 1)
    val passwordWatcher = FormTextWatcher(this, 0)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Not attached to the container here; the fragment manager adds the returned root itself.
        val view = inflater.inflate(2131558785, container, false)
        // Required children are looked up in turn; the first missing ID is reported below
        var id = 2131361944
        // Each lookup that returns null leaves the run block early, and the id variable still
        // holds the failing ID for the exception message. Some TextView and SpacerView lookups are
        // kept only as existence checks and are not stored.
        run {
            val imageButton = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@run
            id = 2131362142
            val textView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131362143
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131362467
            val passwordInput = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = 2131362468
            val passwordInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run
            id = 2131362470
            val emailInput = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = 2131362471
            val emailInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run
            id = 2131362787
            val submitButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131362788
            val layoutContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131362789
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131362790
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131362791
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131362793
            val infoTextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131362883
            ViewBindings.findChildViewById<SpacerView>(view, id) ?: return@run
            id = 2131362884
            ViewBindings.findChildViewById<SpacerView>(view, id) ?: return@run
            id = 2131362885
            ViewBindings.findChildViewById<SpacerView>(view, id) ?: return@run
            id = 2131362961
            val checkBox = ViewBindings.findChildViewById<CheckBox>(view, id) ?: return@run
            // The inflated root must be a ScrollView, or this cast throws.
            val root = view as ScrollView
            binding =
                FormBinding(
                    root,
                    imageButton,
                    textView,
                    passwordInput,
                    passwordInputLayout,
                    emailInput,
                    emailInputLayout,
                    submitButton,
                    layoutContainer,
                    infoTextView,
                    checkBox,
                    2,
                )
            return root
        }
        // Reached only when some lookup above returned null, and the resource name shows which one
        // it was.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references after the view is destroyed, because the fragment instance
        // can outlive its view.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        (viewModel as RegistrationPresenterImpl).view = null
    }

    override fun onResume() {
        super.onResume()
        (viewModel as RegistrationPresenterImpl).view = this
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Read from the hosting activity's intent, and null when the extra is missing or the
        // fragment has no activity.
        navigationOrigin = activity?.intent?.getParcelableExtra("navigationOrigin")

        (binding!!.emailInput as EditText).addTextChangedListener(emailWatcher)
        (binding!!.passwordInput as EditText).addTextChangedListener(passwordWatcher)
        (binding!!.emailInput as EditText).onFocusChangeListener =
            FocusChangeListener(this, 2)

        (binding!!.textView as TextView).setOnClickListener(
            FormClickListener(this, 0),
        )
        (binding!!.submitButton as MaterialButton).setOnClickListener(
            FormClickListener(this, 1),
        )
        (binding!!.checkBox as CheckBox).setOnClickListener(
            FormClickListener(this, 2),
        )
        (binding!!.imageButton as ImageButton).setOnClickListener(
            FormClickListener(this, 3),
        )
        (binding!!.layoutContainer as ConstraintLayout).setOnClickListener(
            FormClickListener(this, 4),
        )
        (binding!!.emailInput as EditText).setOnEditorActionListener(
            FormEditorActionListener(this),
        )

        // The spans below use fixed character offsets into this string. If the string resource is
        // shorter than 149 characters, setSpan throws, and if its text changes, the links cover
        // different words.
        val infoText = SpannableString(getString(R.string.string_register_checkbox))

        val link1 =
            LinkSpan(
                this,
                1,
            )
        val link2 =
            LinkSpan(
                this,
                0,
            )

        // Covers characters 4 up to but not including 47, so 43 characters act as the first link.
        infoText.setSpan(link1, 4, 47, 256)
        infoText.setSpan(link2, 129, 149, 256)
        (binding!!.infoTextView as TextView).text = infoText
        (binding!!.infoTextView as TextView).movementMethod = LinkMovementMethod.getInstance()
    }

    fun hideKeyboard() {
        // The fragment must be attached to a RegistrationActivity, or this cast throws. With
        // nothing focused, there is no window token to use, so the method returns without doing
        // anything.
        val view = (activity as RegistrationActivity).currentFocus ?: return
        (
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as?
                InputMethodManager
        )
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Needs at least 8 password characters: a 7-character password gives length 7, which fails the
     * > 7 check. The whole email must match the platform email pattern, and the checkbox must be
     * checked. Calling this after onDestroyView throws, because binding is null.
     */
    fun isFormValid(): Boolean = password.length > 7 && Patterns.EMAIL_ADDRESS.matcher(email).matches() && (binding!!.checkBox as CheckBox).isChecked
}
