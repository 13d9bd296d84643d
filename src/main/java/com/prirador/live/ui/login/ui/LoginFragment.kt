/*
 * Builds the login screen's view, checks that every required child view exists, and wires
 * listeners to the views it keeps in a LayoutBinding. onCreateView sets `binding`, onViewCreated
 * then reads it through `!!` and prefills the email from the last known user, and onDestroyView
 * clears both `binding` and `animator`, so the view-touching methods only work between those two
 * calls. The view model is created lazily on the first read of `viewModel`. startLoadingAnimation
 * puts a spinning drawable on the submit button, clears the previous error and starts the login
 * request in the view model's scope, while clearLoadingIcon removes that drawable.
 */
package com.prirador.live.ui.login.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.prirador.live.R
import com.prirador.live.ui._common.SpacerView
import com.prirador.live.util.controller.SharedPreferencesController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import layoutbinding.LayoutBinding

import loginmodel.LoginRequest
import loginmodel.LoginViewModel

import loginui.EnterKeyListener
import loginui.LoginClickListener
import loginui.LoginLazyInitializer
import loginui.LoginStateCollector
import loginui.LoginTextWatcher
import loginui.PasswordFocusListener

import navigation.NavigationOrigin

import viewmodelfactory.ViewModelLazyInitializer

class LoginFragment : Fragment() {
    /**
     * Null outside the span from onCreateView to onDestroyView, so any `binding!!` in this class
     * throws if it runs when no view exists.
     */
    var binding: LayoutBinding? = null

    /**
     * Holds the running loading animation so a restart or onDestroyView can cancel it; null when
     * none is running.
     */
    var animator: ObjectAnimator? = null

    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first read must not race with another
     * thread; the `viewModel` getter is its only reader.
     */
    private val loginViewModelLazy: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInitializer(this, LoginLazyInitializer(this, 3), 6))

    private val dependencyLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LoginLazyInitializer(this, 0))

    init {
        // These lazy values are never read.
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, LoginLazyInitializer(this, 1))
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, LoginLazyInitializer(this, 2))
    }

    /**
     * Held as fields, so each new view's inputs get these same watcher instances.
     */
    private val emailWatcher = LoginTextWatcher(this, 0)
    private val passwordWatcher = LoginTextWatcher(this, 1)

    /**
     * Passing 0 for every side clears all compound drawables, which removes the icon set by
     * startLoadingAnimation; `animator` is left as it is.
     */
    fun clearLoadingIcon() {
        (binding!!.submitButton as MaterialButton).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }
    /**
     * Each read returns the same instance; the first read creates it, and the cast throws if the
     * lazy value is not a LoginViewModel.
     */
    val viewModel: LoginViewModel
        get() = loginViewModelLazy.value as LoginViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to `container`
        // itself.
        val view = inflater.inflate(R.layout.fragment_login, container, false)

        // Each step sets `missingId` before its lookup, so if a lookup returns null the exception
        // below names the id that failed; if the email input is missing, for example, `missingId`
        // holds the second id checked.
        var missingId = 2131361944
        val closeButton = ViewBindings.findChildViewById<ImageButton>(view, 2131361944)
        if (closeButton != null) {
            missingId = 2131362467
            val emailInput = ViewBindings.findChildViewById<EditText>(view, 2131362467)
            if (emailInput != null) {
                missingId = 2131362468
                val emailLayout = ViewBindings.findChildViewById<TextInputLayout>(view, 2131362468)
                if (emailLayout != null) {
                    missingId = 2131362470
                    val passwordInput = ViewBindings.findChildViewById<EditText>(view, 2131362470)
                    if (passwordInput != null) {
                        missingId = 2131362471
                        // Some views are only checked for presence and are not passed into the
                        // binding.
                        if (ViewBindings.findChildViewById<TextInputLayout>(view, 2131362471) != null) {
                            missingId = 2131362507
                            val loginButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131362507)
                            if (loginButton != null) {
                                missingId = 2131362508
                                if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362508) != null) {
                                    missingId = 2131362509
                                    if (ViewBindings.findChildViewById<TextView>(view, 2131362509) != null) {
                                        missingId = 2131362510
                                        if (ViewBindings.findChildViewById<TextView>(view, 2131362510) != null) {
                                            missingId = 2131362622
                                            val primaryLink = ViewBindings.findChildViewById<TextView>(view, 2131362622)
                                            if (primaryLink != null) {
                                                missingId = 2131362623
                                                if (ViewBindings.findChildViewById<TextView>(view, 2131362623) != null) {
                                                    missingId = 2131362806
                                                    val secondaryLink =
                                                        ViewBindings.findChildViewById<TextView>(view, 2131362806)
                                                    if (secondaryLink != null) {
                                                        missingId = 2131362883
                                                        if (ViewBindings.findChildViewById<SpacerView>(view,
                                                                2131362883) != null) {
                                                            missingId = 2131362884
                                                            if (ViewBindings.findChildViewById<SpacerView>(view,
                                                                    2131362884) != null) {
                                                                missingId = 2131362885
                                                                if (ViewBindings.findChildViewById<SpacerView>(view,
                                                                        2131362885) != null) {
                                                                    // The layout's root must be a ScrollView, or this
                                                                    // cast throws a ClassCastException.
                                                                    val binding = LayoutBinding(view as ScrollView,
                                                                        closeButton, emailInput, emailLayout,
                                                                        passwordInput, loginButton, primaryLink,
                                                                        secondaryLink)
                                                                    this.binding = binding
                                                                    // Only reached when every check passed; any null
                                                                    // lookup falls through to the throw.
                                                                    return binding.root
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, so the message identifies the
        // missing view and not just a number.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The animation repeats forever, so it is cancelled before the reference is dropped; nulling
     * `binding` lets the destroyed view be released.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        animator?.cancel()
        animator = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.intent?.getParcelableExtra<NavigationOrigin>("navigationOrigin")

        (binding!!.primaryLink as TextView).setOnClickListener(LoginClickListener(this, 0))
        (binding!!.secondaryLink as TextView).setOnClickListener(LoginClickListener(this, 1))
        (binding!!.passwordInput as EditText).setOnKeyListener(EnterKeyListener(this, 0))
        (binding!!.passwordInput as EditText).addTextChangedListener(passwordWatcher)
        (binding!!.emailInput as EditText).addTextChangedListener(emailWatcher)
        (binding!!.passwordInput as EditText).setOnFocusChangeListener(PasswordFocusListener(this, 0))
        (binding!!.submitButton as MaterialButton).setOnClickListener(LoginClickListener(this, 2))
        (binding!!.closeButton as ImageButton).setOnClickListener(LoginClickListener(this, 3))

        // lifecycleScope follows the fragment's lifecycle, so this collector is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch(block = LoginStateCollector(this, null) as suspend CoroutineScope.() -> Unit)

        // The watchers are attached above, before setText runs, so emailWatcher also sees the
        // prefilled text; if no user is stored, the view model and the input are left untouched.
        SharedPreferencesController.getLastKnownUser(requireContext())?.let { email ->
            viewModel.email = email
            (binding!!.emailInput as EditText).setText(email)
        }
    }

    fun startLoadingAnimation() {
        // Cancels any earlier animation so repeated calls never leave two infinite animators
        // running.
        this.animator?.cancel()
        (binding!!.submitButton as MaterialButton).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_loading_animation, 0)

        // Index 2 of compoundDrawables is the right-hand drawable set on the line above; "level"
        // is animated up to 10000, the top Drawable level, once every 1300 ms.
        val animator = ObjectAnimator.ofInt((binding!!.submitButton as MaterialButton).compoundDrawables[2],
                "level", 10000)
        animator.duration = 1300L
        // INFINITE means it runs until cancelled here, in onDestroyView, or by the next call.
        animator.repeatCount = ValueAnimator.INFINITE
        animator.start()
        this.animator = animator

        // Reads the lazy getter once, so the calls below all use the same instance.
        val viewModel = viewModel
        // requireContext throws if the fragment is not attached, so this has to be read before the
        // coroutine is launched.
        val requestContext = requireContext()
        // Clears the previous error before the new request, so the UI does not keep showing an old
        // failure while the request runs.
        viewModel.uiState.update { it.copy(hasError = false, errorMessage = null) }
        // Runs in the view model's scope, so the request continues if the fragment's view is
        // destroyed, and its exceptions go to loginExceptionHandler.
        viewModel.viewModelScope.launch(
            viewModel.loginExceptionHandler,
            block = LoginRequest(viewModel, requestContext, null) as suspend CoroutineScope.() -> Unit
        )
    }

}
