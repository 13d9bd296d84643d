/*
 * Shows the password recovery screen and sends the reset request. onCreate inflates the layout,
 * checks the required child views, builds the binding, sets the content view and only then
 * attaches listeners. requestPasswordReset sends the `email` field as JSON through a gateway
 * service built from the repository's settings, queues the call asynchronously with a callback,
 * and hides the soft keyboard.
 */
package com.prirador.live.ui.login.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import app.api.GatewayClientFactory

import appstate.AppState

import base.BaseActivity

import callbacks.ResultCallback

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.prirador.live.data.models.helpscout.GatewayHeaderVO
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.util.helper.UIHelper

import injection.InjectionInitializer

import layoutbinding.LayoutBinding

import loginui.EnterKeyListener
import loginui.RecoveryClickListener
import loginui.RecoveryTextWatcher

import network.ResponseCallback

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import repository.AccountRepository

import screen.ScreenConfig

class PasswordRecoveryActivity: BaseActivity() {

    /**
     * Assigned in onCreate only after every view check passes; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LayoutBinding

    /**
     * Created on the first read in requestPasswordReset, where it is cast to AccountRepository.
     */
    private val viewModelLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, InjectionInitializer(this, 14))

    /**
     * Read when the reset request is built, so the body carries whatever value this holds at that
     * moment.
     */
    var email = ""

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is set before the layout is inflated, so the inflated views use it.
        if (UIHelper.isDarkModeEnabled(this)) {
            setTheme(2132082701)
            // Initializes the shared app state.
            AppState
        }
        val view = layoutInflater.inflate(2131558441, null, false)
        // As in the login screen, `missingId` is set before each lookup so the throw at the end
        // names the view that was not found.
        var missingId = 2131361987
        val closeButton = ViewBindings.findChildViewById<ImageButton>(view, 2131361987)
        if (closeButton != null) {
            // The root must be a ConstraintLayout, or this cast throws.
            val root = view as ConstraintLayout
            missingId = 2131362775
            val resetButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131362775)
            if (resetButton != null) {
                missingId = 2131362776
                val titleText = ViewBindings.findChildViewById<TextView>(view, 2131362776)
                if (titleText != null) {
                    missingId = 2131362777
                    val emailInput = ViewBindings.findChildViewById<EditText>(view, 2131362777)
                    if (emailInput != null) {
                        missingId = 2131362778
                        val emailLayout = ViewBindings.findChildViewById<TextInputLayout>(view, 2131362778)
                        if (emailLayout != null) {
                            missingId = 2131362779
                            val messageText = ViewBindings.findChildViewById<TextView>(view, 2131362779)
                            if (messageText != null) {
                                missingId = 2131362780
                                // Only checked for presence; this view is not kept in the binding.
                                if (ViewBindings.findChildViewById<TextView>(view, 2131362780) != null) {
                                    missingId = 2131362781
                                    val divider = ViewBindings.findChildViewById<View>(view, 2131362781)
                                    if (divider != null) {
                                        binding = LayoutBinding(root, closeButton, resetButton, titleText,
                                            emailInput, emailLayout, messageText, divider)
                                        // The content view is set first, and the listeners are
                                        // attached to views already in the binding.
                                        setContentView(root)
                                        (binding.emailInput as EditText).addTextChangedListener(emailWatcher)
                                        (binding.closeButton as ImageButton).setOnClickListener(
                                            RecoveryClickListener(this, 0))
                                        (binding.emailInput as EditText).setOnKeyListener(EnterKeyListener(this, 1))
                                        (binding.submitButton as MaterialButton).setOnClickListener(
                                            RecoveryClickListener(this, 1))
                                        // Returns here on success, which skips the throw below.
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Property initializers run during construction, before onCreate, so this watcher already
     * exists when onCreate attaches it even though it is declared later.
     */
    private val emailWatcher = RecoveryTextWatcher(this, 0)

    override fun getScreenConfig(): ScreenConfig? {
        return null
    }

    override fun getSettingsConfig(): SettingsConfigVO? {
        return null
    }

    fun requestPasswordReset() {
        val repository = viewModelLazy.value as AccountRepository
        val onResult = ResultCallback(this, 24)
        val json = JSONObject()
        json.put("email", email)
        // The body is a JSON object with a single "email" key, sent with a JSON content type.
        val body = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        val gatewayHeaders: GatewayHeaderVO? = repository.settings.gatewayHeaders
        // Both `!!` throw a NullPointerException if the settings have no gateway headers or no
        // service is created, and then no request is sent.
        val service = GatewayClientFactory.createService(gatewayHeaders!!)!!
        // enqueue is asynchronous, so this method returns before any response; the result reaches
        // ResultCallback through ResponseCallback.
        service.resetPassword(body).enqueue(ResponseCallback(onResult, repository, 23))

        // Hide Keyboard
        val view = this.currentFocus

        // currentFocus is null when no view has focus, and then the keyboard step is skipped; the
        // `as?` also skips it if the system service is not an InputMethodManager.
        if (view != null) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
